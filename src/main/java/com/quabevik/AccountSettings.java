/*
 * Keeps one eagerly made instance whose getMyJid reads the saved jid from the default shared
 * preferences and parses it with JidFactory.
 */
package com.quabevik;

import android.preference.PreferenceManager;

import com.quabevik.jid.Jid;
import com.quabevik.jid.JidFactory;

/** The user's own account, in the app's default preferences. */
public final class AccountSettings {
    private static final AccountSettings INSTANCE = new AccountSettings();

    public static AccountSettings getInstance() {
        return INSTANCE;
    }

    /** The user's own jid ("my_jid"), or null before one is saved. */
    public Jid getMyJid() {
        // Reads the preference again on each call, so it needs GlobalState to have been set by its
        // onCreate.
        return JidFactory.getInstance().parse(
                PreferenceManager.getDefaultSharedPreferences(GlobalState.getInstance()).getString("my_jid", null));
    }
}
