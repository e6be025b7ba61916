/*
 * Callback that delivers either a typed result or an error message, which may be null.
 */
package unnamed

interface ResultCallback7<T> {
    fun onResult(result: T)
    fun onError(message: String?)
}
