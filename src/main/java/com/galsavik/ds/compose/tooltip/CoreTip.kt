/*
 * Draws the small curved pointer that joins a tooltip body to its anchor. CoreTip picks one of
 * four cubic-curve shapes by which side the tooltip sits on, and sizes the box with getTipWidth
 * and getTipHeight. Those two functions hand out the same two lengths in swapped roles, so top and
 * bottom tips come out wide and flat while left and right tips come out tall and narrow. Start and
 * End variants of top and bottom are then shifted 8dp, and the clipped box is filled with the
 * color from the value map.
 */
package com.galsavik.ds.compose.tooltip

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.GenericShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.galsavik.ds.compose.R

// Tip shown below a tooltip placed on top: curves down to a point at the bottom centre.
private val tooltipTopCurveShape = GenericShape { size, _ ->
    cubicTo(
        size.width * 0.28f, size.height * 0.1f,
        size.width * 0.35f, size.height * 0.95f,
        size.width / 2, size.height
    )
    // With no moveTo, the path began at the top-left origin; this second curve runs from the
    // bottom-centre point back to the top-right corner, leaving the flat edge along the top where
    // the body sits.
    cubicTo(
        size.width * 0.65f, size.height * 0.95f,
        size.width * 0.72f, size.height * 0.1f,
        size.width, 0f
    )
}

// Tip shown above a tooltip placed at the bottom: curves up to a point at the top centre.
private val tooltipBottomCurveShape = GenericShape { size, _ ->
    moveTo(0f, size.height)
    // Vertical mirror of the top shape: starts bottom-left, peaks at top centre and ends
    // bottom-right, so the flat edge meets the body below.
    cubicTo(
        0.28f * size.width, size.height * 0.9f,
        0.35f * size.width, size.height * 0.05f,
        size.width / 2, 0f
    )
    cubicTo(
        0.65f * size.width, size.height * 0.05f,
        0.72f * size.width, size.height * 0.9f,
        size.width, size.height
    )
}

// Tip for a tooltip placed on the right: points to the left centre.
private val tooltipRightCurveShape = GenericShape { size, _ ->
    moveTo(size.width, 0f)
    // Starts top-right, bends to the left-centre point, then returns to bottom-right, so the flat
    // right side faces the body.
    cubicTo(
        size.width * 0.9f, size.height * 0.28f,
        size.width * 0.05f, size.height * 0.35f,
        0f, size.height / 2
    )
    cubicTo(
        size.width * 0.05f, size.height * 0.65f,
        size.width * 0.9f, size.height * 0.72f,
        size.width, size.height
    )
}

// Tip for a tooltip placed on the left: points to the right centre.
private val tooltipLeftCurveShape = GenericShape { size, _ ->
    moveTo(0f, 0f)
    cubicTo(
        size.width * 0.1f, size.height * 0.28f,
        size.width * 0.95f, size.height * 0.35f,
        size.width, size.height / 2
    )
    cubicTo(
        size.width * 0.95f, size.height * 0.65f,
        size.width * 0.1f, size.height * 0.72f,
        0f, size.height
    )
}

/**
 * Returns the short side (size_spacing_xs) for top and bottom positions and the long side (xl
 * minus twice xs) for left and right. For example, were xl 24dp and xs 4dp, a Top tip would be 4dp
 * high and a Left tip 16dp high.
 */
@Composable
fun getTipHeight(position: TooltipPositionEnum): Dp {
    val height: Dp =
        dimensionResource(R.dimen.size_spacing_xl) - dimensionResource(R.dimen.size_spacing_xs) - dimensionResource(R.dimen.size_spacing_xs)
    val width: Dp = dimensionResource(R.dimen.size_spacing_xs)
    return when (position) {
        TooltipPositionEnum.Top,TooltipPositionEnum.TopStart,TooltipPositionEnum.TopEnd,TooltipPositionEnum.Bottom,TooltipPositionEnum.BottomStart,TooltipPositionEnum.BottomEnd -> width
        TooltipPositionEnum.Left,TooltipPositionEnum.LeftStart,TooltipPositionEnum.LeftEnd,TooltipPositionEnum.Right,TooltipPositionEnum.RightStart,TooltipPositionEnum.RightEnd -> height
    }
}

/**
 * Transpose of getTipHeight: the long side for top and bottom, the short side for left and right.
 */
@Composable
fun getTipWidth(position: TooltipPositionEnum): Dp {
    val width: Dp =
        dimensionResource(R.dimen.size_spacing_xl) - dimensionResource(R.dimen.size_spacing_xs) - dimensionResource(R.dimen.size_spacing_xs)
    val height: Dp = dimensionResource(R.dimen.size_spacing_xs)
    return when (position) {
        TooltipPositionEnum.Top,TooltipPositionEnum.TopStart,TooltipPositionEnum.TopEnd,TooltipPositionEnum.Bottom,TooltipPositionEnum.BottomStart,TooltipPositionEnum.BottomEnd -> width
        TooltipPositionEnum.Left,TooltipPositionEnum.LeftStart,TooltipPositionEnum.LeftEnd,TooltipPositionEnum.Right,TooltipPositionEnum.RightStart,TooltipPositionEnum.RightEnd -> height
    }

}
@Composable
fun CoreTip(position: TooltipPositionEnum, value: Map<String, Any?>) {

    val tipHeight = getTipHeight(position)
    val tipWidth = getTipWidth(position)
    // Only the side matters for the shape; the Start, centre and End variants of a side share one
    // path.
    val shape = when (position) {
        TooltipPositionEnum.Top,TooltipPositionEnum.TopStart,TooltipPositionEnum.TopEnd -> tooltipTopCurveShape
        TooltipPositionEnum.Bottom,TooltipPositionEnum.BottomStart,TooltipPositionEnum.BottomEnd -> tooltipBottomCurveShape
        TooltipPositionEnum.Left,TooltipPositionEnum.LeftStart,TooltipPositionEnum.LeftEnd -> tooltipLeftCurveShape
        TooltipPositionEnum.Right,TooltipPositionEnum.RightStart,TooltipPositionEnum.RightEnd -> tooltipRightCurveShape
    }
    // Declared without values, so every branch of the when below must assign all four; top and
    // bottom stay 0 in every branch.
    val startPadding: Int
    val topPadding: Int
    val endPadding: Int
    val bottomPadding: Int

    when (position) {
        // Only the Start and End variants of Top and Bottom get an 8dp offset; LeftStart, LeftEnd,
        // RightStart and RightEnd fall to else with none.
        TooltipPositionEnum.TopStart,TooltipPositionEnum.BottomStart -> {
            startPadding = 8
            topPadding = 0
            endPadding = 0
            bottomPadding = 0
        }

        TooltipPositionEnum.TopEnd,TooltipPositionEnum.BottomEnd -> {
            startPadding = 0
            topPadding = 0
            endPadding = 8
            bottomPadding = 0
        }

        else -> {
            startPadding = 0
            topPadding = 0
            endPadding = 0
            bottomPadding = 0
        }
    }

    // A non-null "color" must be a Color or the cast below throws ClassCastException; a missing
    // key or a null value uses Color.Unspecified.
    val color = value["color"]

    // Padding comes before clip and size, so the 8dp offset lies outside the clipped area and is
    // not painted; only the tip-sized box takes the shape and color.
    Box(
        modifier = Modifier
            .padding(
                start = startPadding.dp,
                top = topPadding.dp,
                end = endPadding.dp,
                bottom = bottomPadding.dp
            )
            .clip(shape)
            .height(tipHeight)
            .width(tipWidth)
            .background(if (color != null) color as Color else Color.Unspecified),


        )


}
