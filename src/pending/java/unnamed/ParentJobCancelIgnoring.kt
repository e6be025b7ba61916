package unnamed

import kotlinx.coroutines.Job

/**
 * A JobBase that is not cancelled by the cancellation of its children.
 */
class ParentJobCancelIgnoring(parent: Job?) : JobBase(parent) {
    // Cancellation of a child does not have effect on this job.
    override fun childCancelled(cause: Throwable): Boolean = false
}
