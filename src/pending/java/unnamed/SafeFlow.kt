package unnamed

import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.internal.SafeCollector

/**
 * Base class for flows that pass the downstream collector, wrapped in a [SafeCollector], to [collectImpl].
 * The wrapper's intercepted continuation is released once collection ends, normally or with an exception.
 */
@ExperimentalCoroutinesApi
internal abstract class SafeFlow<T> : CollectibleFlow<T> {
    /**
     * Every emission goes through the SafeCollector wrapper, never straight to the caller's
     * collector.
     */
    public final override suspend fun collect(collector: ValueCollector<T>) {
        val safeCollector = SafeCollector(collector, coroutineContext)

        try {
            collectImpl(safeCollector)
        } finally {
            // Runs even when collectImpl throws or is cancelled, so the continuation is always
            // released.
            safeCollector.releaseIntercepted()
        }
    }

    public abstract suspend fun collectImpl(collector: ValueCollector<T>)
}
