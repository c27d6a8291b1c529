/*
 * An Executor that forwards runnables to a ThreadPool and runs AsyncTasks on itself, so their
 * background steps also use that pool. getInstance lazily wraps the shared ThreadPool.
 */
package com.whatsapp.util;

import android.os.AsyncTask;

import java.util.concurrent.Executor;

/**
 * Runs background work and AsyncTasks on a thread pool.
 */
public class TaskExecutor implements Executor {
    private static TaskExecutor instance;
    private final Executor pool;

    public TaskExecutor(ThreadPool pool) {
        this.pool = pool;
    }

    /**
     * Synchronized so that concurrent first calls share one wrapper.
     */
    public static synchronized TaskExecutor getInstance() {
        if (instance == null) {
            instance = new TaskExecutor(ThreadPool.getInstance());
        }
        return instance;
    }

    @Override
    public void execute(Runnable command) {
        pool.execute(command);
    }

    @SafeVarargs
    public final <P> void execute(AsyncTask<P, ?, ?> task, P... params) {
        // AsyncTask allows executeOnExecutor only once per task; calling it again on the same task
        // throws IllegalStateException.
        task.executeOnExecutor(this, params);
    }
}
