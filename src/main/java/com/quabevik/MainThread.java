/*
 * One eagerly made instance whose post queues a Runnable on the main looper; even when called from
 * the main thread, the Runnable runs later, not at once.
 */
package com.quabevik;

import android.os.Handler;
import android.os.Looper;

/** Runs work on the main thread. */
public final class MainThread {
    private static final MainThread INSTANCE = new MainThread();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static MainThread getInstance() {
        return INSTANCE;
    }

    public void post(Runnable runnable) {
        handler.post(runnable);
    }
}
