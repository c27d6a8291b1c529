package com.quabevik.yo;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.preference.PreferenceManager;

/** The add-on's settings, in the app's default preferences. */
public final class yo {
    private yo() {
    }

    /**
     * Themes the archived chats screen: its window takes the add-on's "BGColor" background colour
     * when one is set (-11, the add-on's "not set", leaves it as it is).
     */
    public static void ArchivedChats(Activity activity) {
        int color = PreferenceManager.getDefaultSharedPreferences(activity).getInt("BGColor", -11);
        if (color != -11) {
            activity.getWindow().setBackgroundDrawable(new ColorDrawable(color));
        }
    }
}
