/*
 * Reads the default SharedPreferences afresh on each call, so a changed setting shows up at once.
 */
package com.quabevik.core;

import android.preference.PreferenceManager;

import com.quabevik.GlobalState;

/** The user's privacy settings, in the app's default preferences. */
public final class PrivacySettings {
    private static final PrivacySettings INSTANCE = new PrivacySettings();

    public static PrivacySettings getInstance() {
        return INSTANCE;
    }

    public boolean isReadReceiptsEnabled() {
        // Read receipts count as on until false is stored under "read_receipts".
        return PreferenceManager.getDefaultSharedPreferences(GlobalState.getInstance()).getBoolean("read_receipts", true);
    }
}
