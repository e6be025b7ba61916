/*
 * Runs a task body and sends any Exception it throws to an optional TaskCompletionSource, so the
 * failure appears on the matching task instead of escaping run. Subclasses supply execute.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.google.android.gms.tasks.TaskCompletionSource;

public abstract class TaskRunnable2 implements Runnable {
    @Nullable
    public final TaskCompletionSource completionSource;

    public TaskRunnable2(@Nullable TaskCompletionSource completionSource) {
        this.completionSource = completionSource;
    }

    /**
     * With no completion source, any Exception thrown by execute is caught and then dropped.
     */
    public TaskRunnable2() {
        this.completionSource = null;
    }

    @Nullable
    public final TaskCompletionSource getCompletionSource() {
        return this.completionSource;
    }

    public abstract void execute();

    /**
     * Uses trySetException, which returns false instead of throwing when the task has already
     * finished, so a late failure cannot crash the caller.
     */
    public final void reportException(Exception ex) {
        if (completionSource != null) {
            this.completionSource.trySetException(ex);
        }
    }

    @Override
    public final void run() {
        // Only Exception is caught; an Error thrown by execute still propagates out of run.
        try {
            execute();
        } catch (Exception e) {
            reportException(e);
        }
    }
}
