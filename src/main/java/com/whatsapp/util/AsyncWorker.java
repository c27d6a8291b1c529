package com.whatsapp.util;

import android.os.AsyncTask;

import java.util.concurrent.Executor;

/** Runs background work: plain runnables and AsyncTasks, on the shared background pool. */
public final class AsyncWorker {
    private static AsyncWorker instance;
    private final Executor executor = AsyncTask.THREAD_POOL_EXECUTOR;

    public static synchronized AsyncWorker getInstance() {
        if (instance == null) {
            instance = new AsyncWorker();
        }
        return instance;
    }

    public void execute(Runnable work) {
        executor.execute(work);
    }

    @SafeVarargs
    public final <P> void executeTask(AsyncTask<P, ?, ?> task, P... params) {
        task.executeOnExecutor(executor, params);
    }
}
