// Stand-in for the support library's FragmentTransaction (obfuscated names), a wrapper of
// android.app.FragmentTransaction: a(id, fragment) = add, d() = commit.
package android.support.v4.app;

public class FragmentTransaction {
    private final android.app.FragmentTransaction transaction;

    FragmentTransaction(android.app.FragmentTransaction transaction) {
        this.transaction = transaction;
    }

    public FragmentTransaction a(int containerViewId, android.app.Fragment fragment) {
        transaction.add(containerViewId, fragment);
        return this;
    }

    public int d() {
        return transaction.commit();
    }
}
