package unnamed

import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.node.LookaheadDelegate

/**
 * Returns this node's own delegate when no ancestor has a lookahead root.
 */
fun LookaheadDelegate.findRootLookaheadDelegate(): LookaheadDelegate {
    var next = this.layoutNode
    // Climb towards the outermost lookahead root; virtual roots are passed one parent at a time.
    while (next.parent?.lookaheadRoot != null) {
        next = if (next.parent?.lookaheadRoot!!.isVirtualLookaheadRoot) {
            next.parent!!
        } else {
            next.parent!!.lookaheadRoot!!
        }
    }
    // Throws if the node reached has no lookahead delegate.
    return next.outerCoordinator.lookaheadDelegate!!
}
