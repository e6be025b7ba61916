package unnamed

import kotlinx.coroutines.ExperimentalCoroutinesApi

/**
 * A [Throwable] that can create a copy of itself.
 */
@ExperimentalCoroutinesApi
public interface SelfCopyable<T> where T : Throwable, T : SelfCopyable<T> {
    /**
     * The result is nullable, so callers must handle a null copy.
     */
    public fun createCopy(): T?
}
