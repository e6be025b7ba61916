/*
 * Wraps a failure cause with a one-shot handled flag kept as a volatile int. tryHandle atomically
 * flips it from 0 to 1, so it returns true at most once and never does if the object was created
 * already handled.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater
import kotlinx.coroutines.classSimpleName

internal open class FailureState(
    @JvmField val cause: Throwable,
    handled: Boolean = false
) {
    @Volatile
    private var _handled: Int = if (handled) 1 else 0

    val isHandled: Boolean get() = handledUpdater.get(this) != 0

    fun tryHandle(): Boolean = handledUpdater.compareAndSet(this, 0, 1)

    override fun toString(): String = "$classSimpleName[$cause]"

    private companion object {
        // Updates the "_handled" field, which it looks up by name
        private val handledUpdater: AtomicIntegerFieldUpdater<FailureState> =
            AtomicIntegerFieldUpdater.newUpdater(FailureState::class.java, "_handled")
    }
}
