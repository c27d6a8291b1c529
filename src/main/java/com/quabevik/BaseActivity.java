package com.quabevik;

import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.ActionBar;
import android.view.Window;

import com.quabevik.core.locale.AppLocale;

/** The base of the app's screens. */
public class BaseActivity extends DialogToastActivity {
    public final AppLocale appLocale = AppLocale.getInstance();
    public final AppLocale locale = appLocale;
    public final AppLocale localeStrings = appLocale;
    public final Preferences preferences = new Preferences(this);
    public final SystemServices systemServices = new SystemServices(this);
    public final Handler uiHandler = new Handler(Looper.getMainLooper());

    public ActionBar supportActionBar() {
        return getSupportActionBar();
    }

    /** Asks for the window's action bar, which the screen then fills; call before setContentView. */
    public void prepareWindow() {
        requestWindowFeature(Window.FEATURE_ACTION_BAR);
    }
}
