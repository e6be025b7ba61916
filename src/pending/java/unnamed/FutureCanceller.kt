/*
 * When invoked with a non-null cause, cancels the wrapped future without interrupting it; a null
 * cause does nothing.
 */
package unnamed

import java.util.concurrent.Future

class FutureCanceller(val future: Future<*>) : AbstractFileItem() {
    override fun invoke(cause: Throwable?) {
        if (cause != null) future.cancel(false)
    }

    override fun toString(): String = "CancelFutureOnCancel[$future]"
}
