/*
 * Runs an event only if at least 300 ms passed since the previous call.
 */
package unnamed

class ClickDebouncer : Debouncer {
    private var lastClickTime = 0L

    override fun debounce(event: () -> Unit) {
        if (now() - lastClickTime >= 300) {
            event.invoke()
        }
        // Set even when the event is suppressed, so steady rapid clicks keep being dropped.
        lastClickTime = now()
    }
    private fun now() = System.currentTimeMillis()
}
