/*
 * Callback for reporting a possibly null throwable to whoever handles errors.
 */
package unnamed

interface ErrorCallback {
    fun onError(throwable: Throwable?)
}
