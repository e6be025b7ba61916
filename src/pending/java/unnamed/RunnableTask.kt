/*
 * Wraps a Runnable as a SchedulerTask that carries its submission time and a ProgressTracker.
 */
package unnamed

import kotlin.jvm.JvmField
import kotlinx.coroutines.classSimpleName
import kotlinx.coroutines.hexAddress

public class RunnableTask(
    @JvmField val block: Runnable,
    submissionTime: Long,
    taskContext: ProgressTracker
) : SchedulerTask(submissionTime, taskContext) {
    /**
     * The finally block resets the task context even when block throws, and the exception still
     * propagates.
     */
    override fun run() {
        try {
            block.run()
        } finally {
            taskContext.reset()
        }
    }
    override fun toString(): String = "Task[${block.classSimpleName}@${block.hexAddress}, $submissionTime, $taskContext]"
}
