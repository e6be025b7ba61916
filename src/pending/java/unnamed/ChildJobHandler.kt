/*
 * Job listener node that forwards a child's cancellation to the parent job and tells the child
 * when the parent cancels.
 */
package unnamed

import kotlin.jvm.JvmField

internal class ChildJobHandler(@JvmField val childJob: ChildCancelListener) : JobListenerNode(), ChildJob {
    override fun getParent(): kotlinx.coroutines.k = job
    override fun childCancelled2(cause: Throwable): Boolean = job.childCancelled(cause)

    override fun invoke(cause: Throwable?) {
        childJob.parentCancelled(job)
    }
}
