/*
 * Runnable base that runs the subclass's execute and sends any Exception it throws to an optional
 * TaskCompletionSource. Without a source, the exception is dropped.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.google.android.gms.tasks.TaskCompletionSource;

public abstract class TaskRunnable implements Runnable {

    @Nullable
    public final TaskCompletionSource taskSource;

    public TaskRunnable() {
        this.taskSource = null;
    }

    public TaskRunnable(@Nullable TaskCompletionSource taskSource) {
        this.taskSource = taskSource;
    }

    @Nullable
    public final TaskCompletionSource getTaskSource() {
        return this.taskSource;
    }

    public abstract void execute();

    public final void setException(Exception exception) {
        TaskCompletionSource source = this.taskSource;
        if (source != null) {
            // trySetException does nothing if the task is already complete, so a late failure
            // cannot overwrite an earlier result.
            source.trySetException(exception);
        }
    }

    @Override
    public final void run() {
        // Only Exception is caught; Errors still propagate out of run.
        try {
            execute();
        } catch (Exception ex) {
            setException(ex);
        }
    }
}
