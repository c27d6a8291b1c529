/*
 * Lazily starts one background looper thread on the first getHandler call and returns the same
 * Handler from then on.
 */
package com.quabevik.data;

import android.os.Handler;
import android.os.HandlerThread;

/** The one thread that writes to the app's database, one posted job after another. */
public enum DatabaseThread {
    INSTANCE;

    private Handler handler;

    /**
     * Synchronized so that two first callers cannot each start a thread.
     */
    public synchronized Handler getHandler() {
        if (handler == null) {
            HandlerThread thread = new HandlerThread("database");
            thread.start();
            handler = new Handler(thread.getLooper());
        }
        return handler;
    }
}
