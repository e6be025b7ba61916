/*
 * A layout modifier node that sizes its child to a fraction of externally held width and height
 * values. Each axis with a known value gets a min and max both equal to the scaled size; an axis
 * without one keeps the incoming constraints. The child is placed at the origin and the layout
 * takes the child's measured size.
 */
package unnamed

import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import kotlin.math.roundToInt

class FractionalSizeNode(
    var fraction: Float,
    var widthState: ValueHolder<Int>? = null,
    var heightState: ValueHolder<Int>? = null
) : Modifier.Node(), LayoutMeasureNode {

    override fun MeasureScope.measure(
        measurable: MeasureScope2,
        constraints: Constraints
    ): MeasureResult2 {
        // The holders are read on each measure call; a null holder or null value leaves that axis
        // governed by the incoming constraints.
        val widthConstraint = widthState?.value
        val heightConstraint = heightState?.value

        // A known state size is scaled by the fraction and used as a fixed size
        val maxWidth = if (widthConstraint != null && widthConstraint != Constraints.Infinity) {
            (widthConstraint * fraction).roundToInt()
        } else Constraints.Infinity

        val maxHeight = if (heightConstraint != null && heightConstraint != Constraints.Infinity) {
            (heightConstraint * fraction).roundToInt()
        } else Constraints.Infinity

        // Example: widthState 400 and fraction 0.5 give 200, so min and max width are both 200 and
        // the child is measured exactly 200 wide; the fixed size does not consult the incoming
        // maximum.
        val constrainedWithMax = constraints.copy(
            minWidth = if (maxWidth != Constraints.Infinity) maxWidth else constraints.minWidth,
            maxWidth = if (maxWidth != Constraints.Infinity) maxWidth else constraints.maxWidth,
            minHeight = if (maxHeight != Constraints.Infinity) maxHeight else constraints.minHeight,
            maxHeight = if (maxHeight != Constraints.Infinity) maxHeight else constraints.maxHeight
        )

        val placeable = measurable.measure(constrainedWithMax)

        return layout(placeable.width, placeable.height) {
            placeable.place(0, 0)
        }
    }
}
