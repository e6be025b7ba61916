package unnamed

/**
 * A result, which may be null, or a failure message, which may be null.
 */
interface ResultCallback<T> {
     fun onResult(result: T?)
     fun onFault(message: String?)
}
