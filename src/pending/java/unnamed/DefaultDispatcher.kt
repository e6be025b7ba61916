/*
 * Defines a singleton SchedulerDispatcher whose pool sizes, keep-alive and name all come from
 * SchedulerDefaults. It refuses to close and prints as Dispatchers.Default.
 */
package unnamed

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.internal.checkParallelism

internal object DefaultDispatcher : SchedulerDispatcher(
    corePoolSize = SchedulerDefaults.corePoolSize,
    maxPoolSize = SchedulerDefaults.maxPoolSize,
    idleWorkerKeepAliveNs = SchedulerDefaults.idleWorkerKeepAliveNs,
    schedulerName = SchedulerDefaults.schedulerName
) {
    /**
     * Every close call throws, so the shared pool is never shut down through this object.
     */
    override fun close(): Unit = throw UnsupportedOperationException("Dispatchers.Default cannot be closed")

    @ExperimentalCoroutinesApi
    override fun limitedParallelism(parallelism: Int): CoroutineDispatcher {
        // The value is checked before any comparison is made.
        checkParallelism(parallelism)
        // A limit at or above corePoolSize restricts nothing, so the dispatcher returns itself.
        // For example, with corePoolSize 4, a parallelism of 8 returns this, while 2 goes to the
        // superclass.
        return if (parallelism >= SchedulerDefaults.corePoolSize) this else super.limitedParallelism(parallelism)
    }

    override fun toString(): String = "Dispatchers.Default"
}
