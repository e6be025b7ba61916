/*
 * A modifier node that asks its single child for a preferred width and height, given in Dp and
 * converted to pixels, and places the child at the origin. A preferred size is applied on an axis
 * only when the incoming minimum there is zero and the value differs from Dp.c(); otherwise the
 * incoming minimum stands. The four intrinsic methods each report the larger of the child's
 * intrinsic size and the pixel value of the set dimension.
 */
package unnamed

import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

internal class SizeModifierNode2(
    var width: Float = Dp.c(),
    var height: Float = Dp.c(),
) : Modifier.Node(), bg5 {
    override fun measure_3p2s80s(
        measureScope: androidx.compose.ui.layout.h,
        measurable: MeasureScope2,
        constraints: Long
    ): MeasureResult2 {
        val placeable = measurable.measure_BRTryo0(
            createConstraints2(
                preferredWidth = if (!width.equals(Dp.Companion.c()) &&
                    Constraints.minWidth(constraints) == 0
                ) {
                    // The rounded pixels are clamped into the range from 0 to the maximum width: a
                    // 200 px preference with a maximum of 150 yields 150.
                    measureScope.roundToPx_0680j_4(width)
                        .coerceAtMost(Constraints.maxWidth(constraints))
                        .coerceAtLeast(0)
                } else {
                    // A nonzero incoming minimum, or a width equal to Dp.c(), keeps the parent's
                    // minimum as the preference.
                    Constraints.minWidth(constraints)
                },
                maxWidth = Constraints.maxWidth(constraints),
                preferredHeight = if (!height.equals(Dp.c()) &&
                    Constraints.minHeight(constraints) == 0
                ) {
                    // Height follows the same rule as width, clamped into the range from 0 to the
                    // maximum height.
                    measureScope.roundToPx_0680j_4(height)
                        .coerceAtMost(Constraints.maxHeight(constraints))
                        .coerceAtLeast(0)
                } else {
                    Constraints.minHeight(constraints)
                },
                maxHeight = Constraints.maxHeight(constraints)
            )
        )
        // The layout takes the child's measured size, so the node adds no space of its own.
        return measureScope.layout(placeable.width, placeable.height) {
            placeable.placeRelative(0, 0)
        }
    }


    override fun maxIntrinsicHeight(measureScope : IntrinsicMeasureScope,
                                    measurable : IntrinsicMeasurable, width : Int) : Int
    {
        val childHeight = measurable.maxIntrinsicHeight(width)
        // When height equals Dp.c(), the floor is 0, so the child's own intrinsic height decides.
        val constraintHeight = if (!height.equals(Dp.c())) {
            measureScope.roundToPx_0680j_4(height)
        } else {
            0
        }
        return childHeight.coerceAtLeast(constraintHeight)
    }

    override fun maxIntrinsicWidth(measureScope : IntrinsicMeasureScope,
                                   measurable : IntrinsicMeasurable, height : Int) : Int
    {
        val childWidth = measurable.maxIntrinsicWidth(height)
        val constraintWidth = if (!width.equals(Dp.c())) {
            measureScope.roundToPx_0680j_4(width)
        } else {
            0
        }
        return childWidth.coerceAtLeast(constraintWidth)
    }

    override fun minIntrinsicHeight(measureScope : IntrinsicMeasureScope,
                                    measurable : IntrinsicMeasurable, width : Int) : Int
    {
        val childHeight = measurable.minIntrinsicHeight(width)
        val constraintHeight = if (!height.equals(Dp.c())) {
            measureScope.roundToPx_0680j_4(height)
        } else {
            0
        }
        return childHeight.coerceAtLeast(constraintHeight)
    }

    override fun minIntrinsicWidth(measureScope : IntrinsicMeasureScope,
                                   measurable : IntrinsicMeasurable, height : Int) : Int
    {
        val childWidth = measurable.minIntrinsicWidth(height)
        val constraintWidth = if (!width.equals(Dp.c())) {
            measureScope.roundToPx_0680j_4(width)
        } else {
            0
        }
        return childWidth.coerceAtLeast(constraintWidth)
    }
}
