/*
 * Gives each screen its own Preferences and SystemServices built on it, the shared AppLocale, and
 * a Handler for the main looper.
 */
package com.quabevik;

import android.os.Handler;
import android.os.Looper;
import android.view.Window;

import com.quabevik.core.locale.AppLocale;

/** The base of the app's screens. */
public class BaseActivity extends DialogToastActivity {
    public final AppLocale locale = AppLocale.getInstance();
    public final Preferences preferences = new Preferences(this);
    public final SystemServices systemServices = new SystemServices(this);
    public final Handler uiHandler = new Handler(Looper.getMainLooper());

    /** Asks for the window's action bar, which the screen then fills; call before setContentView. */
    public void prepareWindow() {
        // The platform throws if a window feature is requested after content has been set.
        requestWindowFeature(Window.FEATURE_ACTION_BAR);
    }
}
