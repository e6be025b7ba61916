/*
 * Callback for a dialog's confirm, cancel and dismiss outcomes.
 */
package unnamed

interface DialogCallback {
    fun onConfirm()
    fun onCancel()
    fun onDismiss()
}
