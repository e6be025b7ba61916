package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.intrinsics.startCoroutineCancellable
import kotlinx.coroutines.intrinsics.startCoroutineUndispatched

/**
 * Defines start options for coroutines builders.
 */
public enum class CoroutineStartMode {
    DEFAULT,

    LAZY,

    @ExperimentalCoroutinesApi
    ATOMIC,

    UNDISPATCHED;

    /**
     * Returns `true` when this mode is [LAZY].
     */
    @InternalCoroutinesApi
    public val isLazy: Boolean get() = this === LAZY

    /**
     * Starts the corresponding block as a coroutine with this start mode.
     * [LAZY] starts nothing.
     */
    @InternalCoroutinesApi
    public fun <T> invoke(block: suspend () -> T, completion: Continuation<T>): Unit =
        when (this) {
            // Starts cancellably, so cancelling before dispatch can stop the block from ever
            // running.
            DEFAULT -> block.startCoroutineCancellable(completion)
            ATOMIC -> um1.c(block, completion)
            // Runs the block in the calling thread until its first suspension point.
            UNDISPATCHED -> block.startCoroutineUndispatched(completion)
            // The block is not run and completion is not resumed here.
            LAZY -> Unit
        }

    /**
     * Starts the corresponding block with receiver as a coroutine with this start mode.
     * [LAZY] starts nothing.
     */
    @InternalCoroutinesApi
    public operator fun <R, T> invoke(block: suspend R.() -> T, receiver: R, completion: Continuation<T>): Unit =
        when (this) {
            // Receiver overload; each mode behaves exactly as in the invoke above.
            DEFAULT -> block.startCoroutineCancellable(receiver, completion)
            ATOMIC -> um1.b(block, receiver, completion)
            UNDISPATCHED -> block.startCoroutineUndispatched(receiver, completion)
            LAZY -> Unit
        }
}
