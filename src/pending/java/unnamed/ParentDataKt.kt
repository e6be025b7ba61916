/*
 * Tells the layout node this modifier belongs to that its parent data must be recomputed.
 */
package unnamed

import androidx.compose.ui.node.requireLayoutNode

public fun ParentDataModifier.invalidateParentData() {
    requireLayoutNode().invalidateParentData()
}
