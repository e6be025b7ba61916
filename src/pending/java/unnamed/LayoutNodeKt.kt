/*
 * Provides a default density of 1 and a LayoutNode helper that throws IllegalStateException when
 * no owner is attached.
 */
package unnamed

import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.node.e
import androidx.compose.ui.unit.Density

/**
 * Default density with a density of 1.
 */
internal val DefaultDensity: Density = createDensity(1f)

internal fun LayoutNode.requireOwner(): e {
    return checkNotNull(owner) { "LayoutNode should be attached to an owner".toString() }
}
