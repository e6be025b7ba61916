/*
 * Wraps a LayoutNode; the ERROR-level deprecation makes every use fail compilation.
 */
package unnamed

import androidx.compose.ui.node.LayoutNode

@Deprecated(
    message = "It is a test API, do not use it in the real applications",
    level = DeprecationLevel.ERROR
)
class LayoutNodeHolder(
    val node: LayoutNode
)
