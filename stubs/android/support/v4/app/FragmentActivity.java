// Stand-in for the support library's FragmentActivity, mapped onto android.app.Activity and its
// android.app.FragmentManager.
package android.support.v4.app;

import android.app.Activity;

public class FragmentActivity extends Activity {
    public FragmentManager getSupportFragmentManager() {
        // Returns a new wrapper on every call, unlike the support library, which returns the same
        // manager each time.
        return new FragmentManager(getFragmentManager());
    }
}
