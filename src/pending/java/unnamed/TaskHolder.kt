package unnamed

import androidx.annotation.VisibleForTesting
import com.facebook.bolts.Task

/**
 * Call clearTask once the task has been handled; otherwise finalize reports it to Task.
 */
class TaskHolder(var task: Task<*>?) {
    fun clearTask() {
        task = null
    }

    // A task still held at collection time is reported to Task.
    @VisibleForTesting(otherwise = 4)
    fun finalize() {
        if (task != null) {
            Task.E()
        }
    }
}
