// Stand-in for the support library's FragmentTransaction, a wrapper of android.app.FragmentTransaction.
package android.support.v4.app;

/**
 * Unlike the abstract support class, this one's add accepts any framework Fragment.
 */
public class FragmentTransaction {
    private final android.app.FragmentTransaction transaction;

    FragmentTransaction(android.app.FragmentTransaction transaction) {
        this.transaction = transaction;
    }

    public FragmentTransaction add(int containerViewId, android.app.Fragment fragment) {
        transaction.add(containerViewId, fragment);
        return this;
    }

    public int commit() {
        return transaction.commit();
    }
}
