package com.bsdwhatsapp;

import android.preference.PreferenceActivity;

/**
 * Base of the app's preference screens.
 */
public class pq extends PreferenceActivity {
}
