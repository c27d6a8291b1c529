/*
 * Lazily creates one HandlerThread with a Handler on its looper. Every execute variant posts to
 * that handler, so runnables and AsyncTask work run serially on that one thread in posting order.
 * AsyncTasks go through the same queue because they run on this executor.
 */
package com.whatsapp.util;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.HandlerThread;

import java.util.concurrent.Executor;

/**
 * Runs background work and AsyncTasks one after another on one thread, in the order given, so a
 * task sees the work queued before it done.
 */
public final class AsyncExecutor implements Executor {
    private static AsyncExecutor instance;
    private final Handler handler;

    private AsyncExecutor() {
        HandlerThread thread = new HandlerThread("async");
        // The thread must be started first, because getLooper returns null for a thread that was
        // never started, and the Handler needs a looper.
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    /**
     * Synchronized so that two first callers cannot each create a thread.
     */
    public static synchronized AsyncExecutor getInstance() {
        if (instance == null) {
            instance = new AsyncExecutor();
        }
        return instance;
    }

    @Override
    public void execute(Runnable work) {
        handler.post(work);
    }

    public void execute(Runnable work, long delayMs) {
        // Runs no sooner than delayMs from now; undelayed work posted in the meantime may run
        // before it.
        handler.postDelayed(work, delayMs);
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public void execute(AsyncTask task, Object... params) {
        // The task's background step is posted to the same serial thread as the plain runnables.
        task.executeOnExecutor(this, params);
    }
}
