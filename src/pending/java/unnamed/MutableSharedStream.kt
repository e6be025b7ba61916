package unnamed

import kotlinx.coroutines.ExperimentalCoroutinesApi

/**
 * A shared stream that values can be emitted into.
 */
public interface MutableSharedStream<T> : SharedStream<T>, ValueCollector<T> {
    public suspend override fun emit(value: T)

    /**
     * Non-suspending counterpart of emit; the Boolean reports whether the value was taken.
     */
    public fun tryEmit(value: T): Boolean

    public val subscriptionCount: ValueSource<Int>

    @ExperimentalCoroutinesApi
    public fun resetReplayCache()
}
