/*
 * Layout modifier node that bounds a child's size by optional minimum and maximum widths and
 * heights in Dp. constraintsFor turns the four bounds into pixel Constraints, treating unspecified
 * maxima as infinite and unspecified minima as zero, and measure and all four intrinsic queries
 * start from it. measure either clamps those constraints into the incoming ones or puts only the
 * specified bounds into the incoming constraints, then measures the single child and places it at
 * the origin. The bounds are vars that are read again on every call, so changing them affects the
 * next measure.
 */
package unnamed

import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.IntrinsicMeasurable
import androidx.compose.ui.layout.IntrinsicMeasureScope
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.node.LayoutModifierNode
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.constrainHeight
import androidx.compose.ui.unit.constrainWidth
import androidx.compose.ui.unit.enforce

class SizeModifierNode(
    var minWidth: Dp = Dp.Unspecified,
    var minHeight: Dp = Dp.Unspecified,
    var maxWidth: Dp = Dp.Unspecified,
    var maxHeight: Dp = Dp.Unspecified,
    // When true, the computed constraints are kept within the incoming ones; otherwise only
    // the specified bounds replace the incoming constraints.
    var enforceIncoming: Boolean
) : Modifier.Node(), LayoutModifierNode {

    /**
     * The constraints calculated from the modifier params to be used in the various
     * intrinsic measurements AND measure.
     */
    fun Density.constraintsFor(): Constraints {
        // Past this declaration, maxWidth and maxHeight mean the pixel values, and the minimum
        // calculations below clamp against those values, not the Dp properties.
        val maxWidth = if (maxWidth == Dp.Unspecified) {
            Constraints.Infinity
        } else {
            maxWidth
                .roundToPx()
                .coerceAtLeast(0)
        }
        val maxHeight = if (maxHeight == Dp.Unspecified) {
            Constraints.Infinity
        } else {
            maxHeight
                .roundToPx()
                .coerceAtLeast(0)
        }
        // At density 1, minWidth 200.dp with maxWidth 100.dp gives 100, so the minimum never
        // exceeds the maximum. With an unspecified maximum, a minimum that rounds to
        // Constraints.Infinity becomes 0.
        val minWidth = if (minWidth != Dp.Unspecified) {
            minWidth
                .roundToPx()
                .coerceAtMost(maxWidth)
                .coerceAtLeast(0)
                .let { if (it != Constraints.Infinity) it else 0 }
        } else {
            0
        }
        val minHeight = if (minHeight != Dp.Unspecified) {
            minHeight
                .roundToPx()
                .coerceAtMost(maxHeight)
                .coerceAtLeast(0)
                .let { if (it != Constraints.Infinity) it else 0 }
        } else {
            0
        }
        return Constraints(
            minWidth = minWidth,
            maxWidth = maxWidth,
            minHeight = minHeight,
            maxHeight = maxHeight
        )
    }

    override fun IntrinsicMeasureScope.maxIntrinsicHeight(
        measurable: IntrinsicMeasurable,
        width: Int
    ) = with(constraintsFor()) {
        // hasFixedHeight holds when min and max height are equal, for example both 48.dp, or
        // maxHeight 0.dp with no minimum; the fixed value is returned without asking the child.
        if (hasFixedHeight) {
            maxHeight
        } else {
            val wrappedHeight = measurable.maxIntrinsicHeight(width)
            // The child's value is clamped into this node's own height range, not into any
            // incoming constraints.
            constrainHeight(wrappedHeight)
        }
    }

    override fun IntrinsicMeasureScope.maxIntrinsicWidth(
        measurable: IntrinsicMeasurable,
        height: Int
    ) = with(constraintsFor()) {
        if (hasFixedWidth) {
            maxWidth
        } else {
            val wrappedWidth = measurable.maxIntrinsicWidth(height)
            constrainWidth(wrappedWidth)
        }
    }

    override fun MeasureScope.measure(
        measurable: Measurable,
        constraints: Constraints
    ): MeasureResult {
        val wrappedConstraints = constraintsFor()

        // space that's available for the child after this modifier applies its modifications.
        val targetConstraints = if (enforceIncoming) {
            wrappedConstraints.enforce(constraints)
        } else {
            // An unspecified side keeps its incoming value but is moved so it does not cross the
            // computed opposite bound. For example, with only minWidth set to 200 px and an
            // incoming maxWidth of 150, maxWidth becomes 200.
            Constraints(
                minWidth = if (minWidth != Dp.Unspecified) {
                    wrappedConstraints.minWidth
                } else {
                    constraints.minWidth.coerceAtMost(wrappedConstraints.maxWidth)
                },
                maxWidth = if (maxWidth != Dp.Unspecified) {
                    wrappedConstraints.maxWidth
                } else {
                    constraints.maxWidth.coerceAtLeast(wrappedConstraints.minWidth)
                },
                minHeight = if (minHeight != Dp.Unspecified) {
                    wrappedConstraints.minHeight
                } else {
                    constraints.minHeight.coerceAtMost(wrappedConstraints.maxHeight)
                },
                maxHeight = if (maxHeight != Dp.Unspecified) {
                    wrappedConstraints.maxHeight
                } else {
                    constraints.maxHeight.coerceAtLeast(wrappedConstraints.minHeight)
                }
            )
        }

        val placeable = measurable.measure(targetConstraints)
        // The node reports the child's measured size and adds no offset of its own.
        return layout(placeable.width, placeable.height) {
            placeable.placeRelative(0, 0)
        }
    }

    override fun IntrinsicMeasureScope.minIntrinsicHeight(
        measurable: IntrinsicMeasurable,
        width: Int
    ) = with(constraintsFor()) {
        // The minimum intrinsic height follows the same rule as the maximum: a fixed height wins,
        // and otherwise the child's value is clamped.
        if (hasFixedHeight) {
            maxHeight
        } else {
            val wrappedHeight = measurable.minIntrinsicHeight(width)
            constrainHeight(wrappedHeight)
        }
    }

    override fun IntrinsicMeasureScope.minIntrinsicWidth(
        measurable: IntrinsicMeasurable,
        height: Int
    ) = with(constraintsFor()) {
        // The width counterpart of minIntrinsicHeight, using hasFixedWidth and the width range.
        if (hasFixedWidth) {
            maxWidth
        } else {
            val wrappedWidth = measurable.minIntrinsicWidth(height)
            constrainWidth(wrappedWidth)
        }
    }
}
