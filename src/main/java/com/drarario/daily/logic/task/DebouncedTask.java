/*
 * Runnable whose four hooks run in a fixed order under an atomic busy flag, so one instance never
 * runs its hooks concurrently.
 */
package com.drarario.daily.logic.task;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 后台任务：子类覆盖其中一个钩子；同一个任务正在运行时再次执行会被忽略。
 */
public abstract class DebouncedTask implements Runnable {

    private final AtomicBoolean running = new AtomicBoolean(false);

    @Override
    public final void run() {
        // compareAndSet lets exactly one thread in. An overlapping call returns at once and is not
        // queued.
        if (!running.compareAndSet(false, true)) {
            return;
        }
        // If a hook throws, the later hooks are skipped, but finally still clears the flag so the
        // task can run again.
        try {
            onExecute();
            perform();
            onRun();
            execute();
        } finally {
            running.set(false);
        }
    }

    protected void onExecute() {
    }

    protected void perform() {
    }

    protected void onRun() {
    }

    protected void execute() {
    }
}
