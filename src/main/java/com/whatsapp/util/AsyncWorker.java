/*
 * A lazily created singleton that forwards runnables and AsyncTasks to the shared TaskExecutor, so
 * their work runs on its thread pool.
 */
package com.whatsapp.util;

import android.os.AsyncTask;

/** Runs background work, runnables and AsyncTasks, on the app's TaskExecutor. */
public final class AsyncWorker {
    private static AsyncWorker instance;

    /**
     * Synchronized so that concurrent first calls get the same instance.
     */
    public static synchronized AsyncWorker getInstance() {
        if (instance == null) {
            instance = new AsyncWorker();
        }
        return instance;
    }

    public void execute(Runnable work) {
        TaskExecutor.getInstance().execute(work);
    }

    @SafeVarargs
    public final <P> void executeTask(AsyncTask<P, ?, ?> task, P... params) {
        // Runs the task's background step on the pool rather than on a serial queue.
        TaskExecutor.getInstance().execute(task, params);
    }
}
