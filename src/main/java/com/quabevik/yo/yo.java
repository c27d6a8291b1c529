package com.quabevik.yo;

import android.preference.PreferenceManager;

import com.quabevik.GlobalState;

/** The add-on's settings, in the app's default preferences. */
public final class yo {
    private yo() {
    }

    /**
     * False while the add-on's "hide_status_view" setting is on, so that viewing a status sends its
     * sender no read receipt; true otherwise.
     */
    public static boolean yoHideStatusView() {
        return !PreferenceManager.getDefaultSharedPreferences(GlobalState.getInstance()).getBoolean("hide_status_view", false);
    }
}
