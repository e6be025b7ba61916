/*
 * Both functions end by throwing IllegalStateException with the same message.
 */
package unnamed

internal fun unsupportedBeyondBounds(): Nothing = throwBeyondBounds()

internal fun throwBeyondBounds(): Nothing {
    error("Lazy list does not support beyond bounds layout for the specified direction")
}
