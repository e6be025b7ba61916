/*
 * When its job completes, tells the child continuation its parent was cancelled, using a cause
 * read from that job.
 */
package unnamed

import kotlinx.coroutines.CancellableContinuationImpl

import kotlin.jvm.JvmField

@PublishedApi
internal class ParentCancelHandler(
    @JvmField val child: CancellableContinuationImpl<*>
) : JobNode() {
    override fun invoke(cause: Throwable?) {
        child.parentCancelled(child.getContinuationCancellationCause(job))
    }
}
