package com.quabevik.yo;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.preference.PreferenceManager;

/**
 * The theming add-on's hooks. Its settings are colours kept in the app's preferences under the
 * setting's name; -11 means not set.
 */
public final class yo {
    /**
     * Themes the archived chats screen: the add-on's background colour, when one is set.
     */
    public static void ArchivedChats(Activity activity) {
        int color = PreferenceManager.getDefaultSharedPreferences(activity).getInt("BGColor", -11);
        if (color != -11) {
            activity.getWindow().setBackgroundDrawable(new ColorDrawable(color));
        }
    }
}
