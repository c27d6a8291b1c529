// Stand-in for the support library's AppCompatActivity, mapped onto android.app.Activity's
// framework action bar (getActionBar).
package android.support.v7.app;

import android.support.v4.app.FragmentActivity;

public class AppCompatActivity extends FragmentActivity {
    public ActionBar getSupportActionBar() {
        android.app.ActionBar bar = getActionBar();
        // Returns a new wrapper on every call, unlike the support library, which returns the same
        // action bar each time.
        return bar == null ? null : new ActionBar(bar);
    }
}
