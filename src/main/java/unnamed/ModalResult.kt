/*
 * Defines the two ways a modal can end: dismissed, or after its action was performed.
 */
package unnamed

enum class ModalResult {
    Dismissed,
    ActionPerformed
}
