package unnamed

import kotlin.coroutines.Continuation

// Coroutine debug probe hooks; they do nothing beyond handing back their argument.

@SinceKotlin("1.3")
public fun <T> probeCoroutineCreated(completion: Continuation<T>): Continuation<T> {
	// The same continuation comes back, so nothing is wrapped.
	return completion
}

@SinceKotlin("1.3")
public fun probeCoroutineResumed(frame: Continuation<*>) {
}

/**
 * PublishedApi lets public inline code call this internal function.
 */
@SinceKotlin("1.3")
@PublishedApi
internal fun probeCoroutineSuspended(frame: Continuation<*>) {
}
