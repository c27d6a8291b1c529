/*
 * Reads from the file named after the package plus "_preferences", the name Android's
 * PreferenceManager gives the default preferences, so values written through PreferenceManager are
 * seen here.
 */
package com.quabevik;

import android.content.Context;

/** The app's settings, kept in its default SharedPreferences. */
public class Preferences {
    private final Context context;

    public Preferences(Context context) {
        this.context = context;
    }

    /** The calling code saved for the user's own number ("cc"), or null when none is saved. */
    public String getCountryCode() {
        return context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE).getString("cc", null);
    }
}
