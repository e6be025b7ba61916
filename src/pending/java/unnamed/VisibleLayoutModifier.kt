/*
 * A layout modifier that always measures its child but reports the child's size and places it only
 * when visible is true. Otherwise it takes zero size and places nothing.
 */
package unnamed

import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints

internal class VisibleLayoutModifier(val visible: Boolean, inspectorInfo: InspectorDetails.() -> Unit) :
    InspectorInfoHolder(inspectorInfo), MeasuringModifier {

    /**
     * Equality and hashCode depend on visible alone, so the inspector info never affects
     * comparison.
     */
    override fun equals(other: Any?): Boolean {
        val otherModifier = other as? VisibleLayoutModifier ?: return false
        return visible == otherModifier.visible
    }

    override fun hashCode(): Int = visible.hashCode()

    override fun MeasureScope.measure(
        measurable: MeasureScope2,
        constraints: Constraints
    ): MeasureResult2 {
        // The child is measured even when hidden, so its measure pass runs in both branches.
        val placeable: Placeable = measurable.measure(constraints)
        if (visible) {
            return layout(placeable.width, placeable.height) {
                placeable.place(0, 0)
            }
        } else {
            // For example, a 100x40 child becomes 0x0 and is never placed, so it is not drawn.
            return layout(0, 0) {
                // empty
            }
        }
    }
}
