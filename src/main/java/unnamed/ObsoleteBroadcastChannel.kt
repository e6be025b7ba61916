/*
 * Send channel that hands out receive subscriptions and can be cancelled with an optional cause.
 * It is deprecated with a warning and requires opting in to the obsolete coroutines API.
 */
package unnamed

import java.util.concurrent.CancellationException

import kotlinx.coroutines.ObsoleteCoroutinesApi
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.SendChannel

@Deprecated(level = DeprecationLevel.WARNING, message = "BroadcastChannel is deprecated in the favour of SharedFlow and is no longer supported")
@ObsoleteCoroutinesApi
public interface ObsoleteBroadcastChannel<E> : SendChannel<E> {
    public fun openSubscription(): ReceiveChannel<E>
    fun cancel(cause: CancellationException?)
}
