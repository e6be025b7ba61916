/*
 * Describes a shown message with an optional action label, an action and dismissal.
 */
package unnamed

interface Snackbar {
    val message: String
    val actionLabel: String?
    val duration: LengthKind

    fun performAction()
    fun dismiss()
}
