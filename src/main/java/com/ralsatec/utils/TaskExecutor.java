/*
 * A lazily created singleton around one cached thread pool. execute hands each task to the pool
 * and returns without waiting for it.
 */
package com.ralsatec.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs background work (downloads, file clean-up, advertising id lookups) on a shared thread pool.
 */
public class TaskExecutor {

    private static volatile TaskExecutor instance = null;
    /**
     * A cached pool reuses idle threads and creates new ones when none are free, with no upper
     * limit. Tasks therefore do not queue behind each other.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool();

    private TaskExecutor() {
    }

    public static TaskExecutor getInstance() {
        if (instance == null) {
            synchronized (TaskExecutor.class) {
                if (instance == null) {
                    instance = new TaskExecutor();
                }
            }
        }
        return instance;
    }

    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
