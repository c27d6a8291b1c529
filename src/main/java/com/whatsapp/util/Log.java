/*
 * Sends every log level to android.util.Log under one fixed tag, so all of the app's messages can
 * be filtered by that tag.
 */
package com.whatsapp.util;

/**
 * The app's log, written to Android's log under one tag.
 */
public final class Log {
    private static final String TAG = "quabevik";

    private Log() {
    }

    public static void i(String message) {
        android.util.Log.i(TAG, message);
    }

    public static void w(String message) {
        android.util.Log.w(TAG, message);
    }

    public static void e(String message) {
        android.util.Log.e(TAG, message);
    }

    public static void e(String message, Throwable error) {
        // Passes the throwable along so that its stack trace is logged with the message.
        android.util.Log.e(TAG, message, error);
    }
}
