/*
 * An internal contract requiring implementers to expose a Compose LayoutNode.
 */
package unnamed

import androidx.compose.ui.node.LayoutNode

internal interface LayoutNodeOwner : androidx.compose.ui.layout.h {
    val layoutNode: LayoutNode
}
