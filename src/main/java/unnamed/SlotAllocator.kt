package unnamed

import kotlin.coroutines.Continuation

/**
 * A slot that a flow can hold; allocating and freeing happen while a lock is held.
 */
internal abstract class SlotAllocator<F> {
    /**
     * Tries to allocate this slot for [flow] in a locked section.
     *
     * Returns true when successfully allocated.
     */
    abstract fun allocateLocked(flow: F): Boolean

    /**
     * Frees this slot from [flow] in a locked section and returns the
     * continuations that should be resumed.
     */
    abstract fun freeLocked(flow: F): Array<Continuation<Unit>?>
}
