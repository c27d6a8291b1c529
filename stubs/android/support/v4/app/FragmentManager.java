// Stand-in for the support library's FragmentManager (obfuscated names), a wrapper of
// android.app.FragmentManager: a(tag) = findFragmentByTag.
package android.support.v4.app;

public class FragmentManager {
    final android.app.FragmentManager manager;

    public FragmentManager(android.app.FragmentManager manager) {
        this.manager = manager;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(manager.beginTransaction());
    }

    public android.app.Fragment a(String tag) {
        return manager.findFragmentByTag(tag);
    }
}
