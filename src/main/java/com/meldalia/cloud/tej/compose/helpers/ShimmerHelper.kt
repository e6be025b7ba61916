/*
 * Builds an animated shimmer brush: an infinite transition moves a float from 0 to 1000 every 1200
 * ms, and that float is used as the end point of a diagonal linear gradient of translucent black,
 * so each frame returns a brush whose band sits at a new place.
 */
package com.meldalia.cloud.tej.compose.helpers

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.StartOffset
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

@Composable
fun getBrush(): Brush {
    val transition = rememberInfiniteTransition()
    // RepeatMode.Restart jumps back to 0 after each sweep instead of reversing, and reading the
    // value through a delegate makes the caller recompose on each frame.
    val translateAnim by transition.animateFloat(
        initialValue = 0f,
        targetValue = 1000f,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 1200, easing = FastOutSlowInEasing),
            repeatMode = RepeatMode.Restart, initialStartOffset = StartOffset(0)
        )
    )
    val shimmerColors = listOf(
        Color.Black.copy(alpha = 0.3f),
        Color.Black.copy(alpha = 0.6f),
        Color.Black.copy(alpha = 0.3f)
    )
    // The start stays at (10, 10) while the end runs along the diagonal, so near translateAnim =
    // 10 the gradient has almost no length; the 0.6-alpha stop sits midway between the two points.
    return Brush.linearGradient(
        colors = shimmerColors,
        start = Offset(x = 10f, y = 10f),
        end = Offset(x = translateAnim, y = translateAnim)
    )
}
