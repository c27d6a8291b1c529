/*
 * Keeps itself in a static field from onCreate on; getInstance returns null before that.
 */
package com.quabevik;

import android.app.Application;

/**
 * The app's Application; the stores use it as their Context.
 */
public class GlobalState extends Application {
    private static GlobalState instance;

    public static GlobalState getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
