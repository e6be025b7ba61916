package com.galsavik.ds.compose.loader.skeleton

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.galsavik.ds.compose.themes.JdsTheme
import unnamed.LegacySkeletonAttributes
import unnamed.JDSSkeletonAttributes

/**
 * JDSSkeleton - Legacy wrapper (Deprecated)
 *
 * This wrapper delegates to the main JDSSkeleton function.
 *
 * @param item SkeletonAttribute data object
 */
@Composable
@Deprecated(
    message = "Please use JDSSkeleton with JDSSkeletonAttributes param.",
)
fun JDSSkeleton(item: LegacySkeletonAttributes) {
    val radius = item.custom
    // Both spellings of a legacy shape, such as Circle and CIRCLE, map to one shape of the
    // jdsSkeleton enum.
    val shape = com.galsavik.ds.compose.loader.skeleton.JDSSkeletonShape.convert(item.shape)
    val width = item.width
    val modifier = item.modifier
    val isAnimate = item.animate

    // The item's custom value is passed on as custom, next to the converted shape and the Int
    // width.
    com.galsavik.ds.compose.jdsSkeleton.JDSSkeleton(
        item = JDSSkeletonAttributes(
            modifier = modifier,
            shape = shape,
            animated = isAnimate,
            width = width,
            custom = radius,
        ),
    )
}

/**
 * JDSSkeleton
 *
 * Skeleton loader component for indicating content loading.
 *
 * @param modifier Optional Modifier for styling
 * @param shape SkeletonShape (circle, square, rectangle, heading, paragraph)
 * @param width Width of the skeleton
 * @param appearance Skeleton color (not used)
 */
@Composable
@Deprecated(
    message = "Please use JDSSkeleton with item param.",
)
fun JDSSkeleton(
    modifier: Modifier = Modifier,
    shape: com.galsavik.ds.compose.loader.skeleton.JDSSkeletonShape =
        com.galsavik.ds.compose.loader.skeleton.JDSSkeletonShape.RECTANGLE,
    width: Dp = 160.dp,
    appearance: Color = JdsTheme.colors.primaryGrey20.color,
) {
    // The Dp width is truncated to an Int, so 160.7.dp becomes 160.
    val item = LegacySkeletonAttributes(modifier, shape, width.value.toInt())
    JDSSkeleton(item)
}
