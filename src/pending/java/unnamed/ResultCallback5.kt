package unnamed

/**
 * Single-method callback that delivers one CallbackResult.
 */
interface ResultCallback5 {
    fun onResult(t: CallbackResult)
}
