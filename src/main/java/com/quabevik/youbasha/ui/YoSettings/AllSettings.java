/*
 * An Activity subclass whose only member is a static int, shared by the whole process.
 */
package com.quabevik.youbasha.ui.YoSettings;

import android.app.Activity;

/**
 * The add-on's settings screen.
 */
public class AllSettings extends Activity {
    public static int state;
}
