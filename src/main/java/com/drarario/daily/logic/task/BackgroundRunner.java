/*
 * Runs submitted tasks on one process-wide cached thread pool, which starts threads as needed and
 * reuses idle ones.
 */
package com.drarario.daily.logic.task;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 在后台线程池中执行任务。
 */
public class BackgroundRunner {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    public static void execute(Runnable task) {
        EXECUTOR.execute(task);
    }
}
