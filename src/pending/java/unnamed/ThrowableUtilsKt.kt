/*
 * Throwable extensions that forward to ThrowableSupport to add suppressed throwables and render
 * stack trace text.
 */
package unnamed

@SinceKotlin("1.1")
public fun Throwable.addSuppressedThrowable(other: Throwable): Unit {
    ThrowableSupport.addSuppressed(this, other)
}

@SinceKotlin("1.4")
fun Throwable.stackTraceToString(): String {
    return ThrowableSupport.stackTraceToString(this)
}
