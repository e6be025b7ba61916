package unnamed

import androidx.compose.ui.focus.FocusTargetNode
import androidx.compose.ui.node.requireOwner

/**
 * Schedules invalidation for the given focus target node.
 */
fun scheduleFocusInvalidation(node: FocusTargetNode) {
    // requireOwner throws if the node is not attached to an owner.
    node.requireOwner().focusOwner.scheduleInvalidation(node)
}
