package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.ensureActive
import kotlinx.coroutines.flow.map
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
    // map runs each action to completion before the next element is taken, so action
    // completes for every element. buffer(0) adds no extra buffering.
    map(action).buffer(0).collect()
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
