/*
 * Lets a subclass be passed wherever a nullable-Throwable callback is expected.
 */
package unnamed

abstract class ThrowableHandler : (Throwable?) -> Unit {
    abstract override fun invoke(cause: Throwable?)
}
