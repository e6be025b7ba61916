/*
 * Declares three coroutine states as an internal enum that public inline code can still reach.
 */
package unnamed

@PublishedApi
@SinceKotlin("1.3")
internal enum class CoroutineState {
    COROUTINE_SUSPENDED, UNDECIDED, RESUMED
}
