/*
 * One app-wide cached thread pool that creates threads on demand, reuses idle threads, and ends
 * threads that stay idle.
 */
package com.whatsapp.util;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's background threads.
 */
public final class ThreadPool implements Executor {
    private static final ThreadPool INSTANCE = new ThreadPool();
    /**
     * The factory names every thread "background", so all pool threads share that name in stack
     * dumps.
     */
    private final ExecutorService pool = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "background");
        // Daemon threads do not keep the JVM alive on their own.
        thread.setDaemon(true);
        return thread;
    });

    public static ThreadPool getInstance() {
        return INSTANCE;
    }

    @Override
    public void execute(Runnable command) {
        pool.execute(command);
    }
}
