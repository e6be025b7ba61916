/*
 * Declares DispatcherProvider as a CoroutineDispatcherOwner with no body.
 */
package unnamed

class DispatcherProvider : CoroutineDispatcherOwner
