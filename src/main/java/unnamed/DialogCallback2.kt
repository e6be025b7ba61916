/*
 * Dialog result callbacks: dismissal, or rejection or confirmation with nullable text.
 */
package unnamed

interface DialogCallback2 {
    fun onDismiss()
    fun onReject(str: String?)
    fun onConfirm(str: String?)
}
