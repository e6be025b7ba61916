/*
 * Asks the owner of this attached node to schedule focus invalidation for it.
 */
package unnamed

import androidx.compose.ui.node.requireOwner

fun FocusModifierNode.scheduleFocusInvalidation() {
    requireOwner().focusOwner.scheduleInvalidation(this)
}
