/*
 * Abstract contract for a nanosecond clock that can park and unpark workers, start and stop, and
 * bind threads.
 */
package unnamed

abstract class FrameClock {
    abstract fun nowNanos(): Long
    abstract fun park(worker: Any, deadlineAt: Long)
    abstract fun unpark()

    abstract fun start()
    abstract fun stop()

    abstract fun bindThread(thread: Thread)
    abstract fun flush()
    abstract fun wrapRunnable(block: Runnable): Runnable
}
