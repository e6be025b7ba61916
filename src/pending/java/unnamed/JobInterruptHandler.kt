package unnamed

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater

/**
 * Handler that runs on job cancellation and interrupts the thread that created it.
 */
private class JobInterruptHandler(private val job: kotlinx.coroutines.k) :
    (Throwable?) -> Unit {
    /**
     * This is captured at construction, so the handler must be created on the thread that
     * cancellation should interrupt.
     */
    private val thread = Thread.currentThread()

    /**
     * Lifecycle state of this handler. Possible transitions:
     *
     * [STATE_REGISTERED] -> [STATE_DEREGISTERED] (on [dispose] call)
     * [STATE_REGISTERED] -> [STATE_DISPOSED] -> [STATE_INTERRUPTED] (on cancellation)
     */
    @Volatile
    private var _state = STATE_REGISTERED

    private var disposable: DisposableHandle? = null

    /**
     * Calling register after dispose throws, because DEREGISTERED falls into the else branch.
     */
    fun register() {
        disposable = job.invokeOnCompletion(true, true, this)
        // The handler may already have run while it was being installed.
        while (true) {
            val state = STATE_UPDATER.get(this)
            when (state) {
                STATE_REGISTERED -> {
                    if (STATE_UPDATER.compareAndSet(this, state, STATE_REGISTERED)) {
                        return
                    }
                }
                STATE_DISPOSED,
                STATE_INTERRUPTED -> return
                else -> illegalState(state)
            }
        }
    }

    fun dispose() {
        // Throws an IllegalStateException if called more than once.
        while (true) {
            val state = STATE_UPDATER.get(this)
            when (state) {
                STATE_REGISTERED -> {
                    if (
                        STATE_UPDATER.compareAndSet(
                            this,
                            state,
                            STATE_DEREGISTERED
                        )
                    ) {
                        // The completion handler is removed only after the state change. From then
                        // on, a concurrent onCancel sees DEREGISTERED and does not interrupt.
                        disposable?.dispose()
                        return
                    }
                }
                STATE_DISPOSED -> {
                    // Spin while [onCancel] is in the non-atomic [Thread.interrupt] call,
                    // so that this function returns only after the thread is interrupted.
                }
                STATE_INTERRUPTED -> {
                    Thread.interrupted() // clear interrupted status.
                    return
                }
                else -> illegalState(state)
            }
        }
    }

    private fun illegalState(state: Int): Nothing =
        throw IllegalStateException("Illegal state $state")

    override fun invoke(cause: Throwable?) {
        onCancel(cause)
    }

    fun onCancel(cause: Throwable?) {
        while (true) {
            val state = STATE_UPDATER.get(this)
            when (state) {
                STATE_REGISTERED -> {
                    if (
                        STATE_UPDATER
                            .compareAndSet(
                                this,
                                state,
                                STATE_DISPOSED
                            )
                    ) {
                        // DISPOSED is held across the interrupt so that dispose spins instead of
                        // returning early. An early return would leave a stray interrupt on the
                        // thread.
                        thread.interrupt()
                        STATE_UPDATER.set(this, STATE_INTERRUPTED)
                        return
                    }
                }
                // A cancellation that arrives after dispose does nothing, so the thread is never
                // interrupted once dispose has returned.
                STATE_DEREGISTERED, STATE_DISPOSED, STATE_INTERRUPTED -> return
                else -> illegalState(state)
            }
        }
    }

    companion object {
        /**
         * Initial state.
         */
        private const val STATE_REGISTERED = 0

        /**
         * State set by [dispose] once the handler is no longer needed.
         */
        private const val STATE_DEREGISTERED = 1

        /**
         * State set temporary while invoking [Thread.interrupt].
         */
        private const val STATE_DISPOSED = 2

        /**
         * Job has been cancelled and the thread was interrupted.
         */
        private const val STATE_INTERRUPTED = 3

        /**
         * The field name string must match the volatile Int property _state. A rename or type
         * change would break the updater at class load.
         */
        private val STATE_UPDATER =
            AtomicIntegerFieldUpdater.newUpdater(
                JobInterruptHandler::class.java,
                "_state"
            )
    }
}
