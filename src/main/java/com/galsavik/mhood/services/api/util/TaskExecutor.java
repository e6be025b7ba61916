package com.galsavik.mhood.services.api.util;

/**
 * Runs a sign-in task and returns once it has finished, so the caller can read its result.
 */
public interface TaskExecutor {
    void execute(Runnable task);
}
