/*
 * Cancel handler that disposes the wrapped handle on every invocation, with or without a cause.
 */
package unnamed

class DisposeOnCancel(private val handle: DisposableHandle) : CancelHandler()  {
    override fun invoke(cause: Throwable?) { handle.dispose() }
}
