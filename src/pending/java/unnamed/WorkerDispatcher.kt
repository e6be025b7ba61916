/*
 * Coroutine dispatcher object that hands every task to DefaultDispatcher under SchedulerConfig's
 * blocking context. Regular dispatches and yield dispatches differ only in the final flag they
 * pass, false versus true.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.internal.checkParallelism

internal object WorkerDispatcher : CoroutineDispatcher() {
    override fun dispatch(context: CoroutineContext, runnable: Runnable) {
        DefaultDispatcher.dispatchWithContext(runnable, SchedulerConfig.blockingContext, false)
    }

    @InternalCoroutinesApi
    override fun dispatchYield(context: CoroutineContext, runnable: Runnable) {
        DefaultDispatcher.dispatchWithContext(runnable, SchedulerConfig.blockingContext, true)
    }

    @ExperimentalCoroutinesApi
    override fun limitedParallelism(parallelism: Int): CoroutineDispatcher {
        // An invalid parallelism value fails here, before any comparison with the pool size.
        checkParallelism(parallelism)
        // At or above the maximum pool size no extra limit is applied
        return if (parallelism >= SchedulerConfig.maxPoolSize) this else super.limitedParallelism(parallelism)
    }
}
