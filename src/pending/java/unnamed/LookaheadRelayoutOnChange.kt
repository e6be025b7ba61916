/*
 * Requests a lookahead relayout for the changed node, but only while its owner scope is valid.
 */
package unnamed

import androidx.compose.ui.node.LayoutNode

internal object LookaheadRelayoutOnChange : (LayoutNode) -> Unit {
    override fun invoke(layoutNode: LayoutNode) {
        if (layoutNode.isValidOwnerScope) {
            layoutNode.requestLookaheadRelayout()
        }
    }
}
