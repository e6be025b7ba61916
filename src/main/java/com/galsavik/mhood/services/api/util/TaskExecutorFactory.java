package com.galsavik.mhood.services.api.util;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Hands out the TaskExecutor the sign-in requests run on: worker threads the caller waits for.
 */
public final class TaskExecutorFactory {
    private static final TaskExecutorFactory INSTANCE = new TaskExecutorFactory();

    private final ExecutorService worker = Executors.newCachedThreadPool();
    private final TaskExecutor taskExecutor = new TaskExecutor() {
        @Override
        public void execute(Runnable task) {
            try {
                worker.submit(task).get();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            } catch (ExecutionException e) {
                throw new RuntimeException(e.getCause());
            }
        }
    };

    private TaskExecutorFactory() {
    }

    public static TaskExecutorFactory getInstance() {
        return INSTANCE;
    }

    public TaskExecutor getTaskExecutor() {
        return taskExecutor;
    }
}
