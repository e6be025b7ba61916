/*
 * Wraps a handler so that repeated or concurrent invoke calls run it only for the first caller.
 */
package unnamed

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater

class InvokeOnceHandler(
    private val handler: (Throwable?) -> Unit
) : s95() {
    /**
     * This field must stay a volatile Int named _invoked, or newUpdater throws.
     */
    @Volatile
    private var _invoked: Int = 0

    // Runs the handler at most once.
    override fun invoke(cause: Throwable?) {
        if (invokedUpdater.compareAndSet(this, 0, 1)) {
            handler(cause)
        }
    }

    companion object {
        @JvmField
        val invokedUpdater: AtomicIntegerFieldUpdater<InvokeOnceHandler> =
            AtomicIntegerFieldUpdater.newUpdater(InvokeOnceHandler::class.java, "_invoked")
    }
}
