/*
 * Error subclass that pairs a message with the throwable that caused it.
 */
package unnamed

class WrappedError(message: String, throwable: Throwable) : Error(message, throwable)
