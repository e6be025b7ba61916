package unnamed

/**
 * Callback that reports whether a [DeferredValue] ended in success or in an error.
 */
interface ValueCallback<T> : DeferredValue<T> {
    /**
     * Each handler returns a Boolean whose meaning is left to implementations.
     */
    fun onSuccess(value:T):Boolean
    fun onError(exception:Throwable):Boolean

}
