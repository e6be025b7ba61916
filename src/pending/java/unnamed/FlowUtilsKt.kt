package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.ensureActive
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.launch

/**
 * Gathers all elements emitted by this [CollectibleFlow].
 */
public suspend fun CollectibleFlow<*>.collectAll() {
    collect(NoOpCollector)
}

/**
 * Collects all elements from this [CollectibleFlow] and performs the given [action] on each element.
 */
public suspend fun <T> CollectibleFlow<T>.collectEach(action: suspend (T) -> Unit) {
    // mapLatest cancels an unfinished action when the next element arrives, so action may not
    // complete for every element. buffer(0) adds no extra buffering.
    mapLatest(action).buffer(0).collect()
}
/**
 * Emits all elements of the given [flow] into this collector.
 */
public suspend fun <T> ValueCollector<T>.emitAll(flow: CollectibleFlow<T>) {
    // Throws at once if the collecting coroutine is already cancelled.
    ensureActive()
    flow.collect(this)
}

/**
 * Launches the collection of this [CollectibleFlow] in the supplied [CoroutineScope].
 */
public fun <T> CollectibleFlow<T>.launchIn(scope: CoroutineScope): Job = scope.launch {
    collect()
}
