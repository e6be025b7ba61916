/*
 * A job that completes with a value, built on internal coroutine JobSupport members, which the
 * file-level suppression makes reachable.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlinx.coroutines.Job
import kotlinx.coroutines.JobSupport

class DeferredCompletable<T>(parent: Job?) : JobSupport(true), CompletableValue<T> {

    init {
        // Attaches this job as a child of parent, so cancelling the parent cancels it.
        initParentJob(parent)
    }

    /**
     * True makes cancellation complete the job at once.
     */
    override val onCancelComplete: Boolean
        get() = true

    override fun getCompleted(): T = getCompletedInternal() as T

    override suspend fun await(): T = awaitInternal() as T

    override fun complete(value: T): Boolean = makeCompleting(value)

    /**
     * The failure is stored as a FailedCompletion, so awaiting the job fails instead of returning
     * a value.
     */
    override fun completeExceptionally(exception: Throwable): Boolean =
        makeCompleting(FailedCompletion(exception))
}
