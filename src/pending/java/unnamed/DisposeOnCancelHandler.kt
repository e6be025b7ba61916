/*
 * Disposes the wrapped handle when invoked, whatever the cause, which may be null.
 */
package unnamed

private class DisposeOnCancelHandler(private val handle: DisposableHandle) : AbstractFileItem() {
    override fun invoke(cause: Throwable?) {
        handle.dispose()
    }

    override fun toString(): String = "DisposeOnCancel[$handle]"
}
