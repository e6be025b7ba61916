/*
 * Draws a plain filled placeholder block whose width, height and corner shape are picked from a
 * shape option, for use while real content loads. The shape choice sets all three values in one
 * branch, and the block is then sized, clipped and filled in that order. Rectangles get their
 * width by scaling the base size with an aspect-ratio multiplier, while circles and squares use
 * the base size on both sides.
 */
package com.meldalia.cloud.tej.jdscomponent.skeleton

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.galsavik.ds.compose.themes.JdsTheme

import unnamed.AppThemeHolder
import unnamed.AspectRatio
import jio.cloud.drive.R
@Composable
fun CustomJDSSkeleton(
    modifier: Modifier = Modifier, shape: CustomJDSSkeletonShape = CustomJDSSkeletonShape.RECTANGLE,
    aspectRatio: AspectRatio = AspectRatio.RATIO_16_9,
    color: Color = JdsTheme.colors.getPrimaryGrey20().color,
    cornerRadius: Dp = dimensionResource(id = R.dimen.size_spacing_l),
    size : Dp = 160.dp,
    headingHeight : Dp = 60.dp,
) {
    // Each branch assigns all three values exactly once, so any new shape option must set all of
    // them.
    val skeletonShape: Shape
    val width : Dp
    val height: Dp
    when (shape) {
        CustomJDSSkeletonShape.CIRCLE -> {
            skeletonShape = CircleShape
            width = size
            height = size
        }
        CustomJDSSkeletonShape.SQUARE -> {
            skeletonShape = RoundedCornerShape(cornerRadius)
            width = size
            height = size
        }
        CustomJDSSkeletonShape.RECTANGLE -> {
            skeletonShape = RoundedCornerShape(cornerRadius)
            // With the defaults, 160.dp times 1.776 gives a width of 284.16.dp and a height of
            // 160.dp.
            width = (size * getAspectRatioMultiplier(aspectRatio))
            height = size
        }
        CustomJDSSkeletonShape.HEADING -> {
            skeletonShape = RoundedCornerShape(cornerRadius)
            width = size
            height = headingHeight
        }
        CustomJDSSkeletonShape.PARAGRAPH -> {
            skeletonShape = RoundedCornerShape(cornerRadius)
            width = size
            // Paragraph blocks use a fixed height, so headingHeight has no effect here.
            height = 24.dp
        }
    }

    // Clipping comes before the background so the colour fills only the clipped shape and not the
    // full bounding box.
    Box(
        modifier = modifier
            .size(width = width, height = height)
            .clip(skeletonShape)
            .background(color)
    )

}

@Preview(showBackground = true, showSystemUi = true)
@Composable
private fun Demo() {
    val context = LocalContext.current
    // The default colour reads from JdsTheme, so the preview wraps the skeleton in a theme built
    // from the current app colours.
    JdsTheme(
        colors = AppThemeHolder.getInstance(context).getCurrentColors(),
        content = { CustomJDSSkeleton() },
    )
}

/**
 * Returns width divided by height for the ratio, so multiplying a height by it gives the width.
 */
private fun getAspectRatioMultiplier(aspectRatio: AspectRatio): Float {
    return when (aspectRatio) {
        AspectRatio.RATIO_16_9 -> 1.776F
        AspectRatio.RATIO_4_3 -> 1.333F
    }
}
