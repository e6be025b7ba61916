/*
 * Builds an animated shimmer Brush for skeleton placeholders. An infinite transition drives a
 * float from 0 to twice the given width, restarting each cycle, with duration and easing from
 * ScrollSpeed.SLOW and EaseCurve.SLOW_EASE. That value becomes the end x of a horizontal gradient.
 */
package com.galsavik.ds.engine.draw

import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.animation.core.RepeatMode
import unnamed.EaseCurve
import unnamed.ScrollSpeed

@Composable
fun getSkeletonBrushForAnimation(width:Float, color: Color, highlightColor: Color): Brush {
    // Reading translateAnimation.value during composition recomposes the caller every frame, so a
    // new brush is returned for each animation step.
    val transition = rememberInfiniteTransition()
    val translateAnimation = transition.animateFloat(
        initialValue = 0f,
        targetValue = 2 * width,
        animationSpec = infiniteRepeatable(
            animation = tween(
                durationMillis = ScrollSpeed.SLOW.value,
                easing = EaseCurve.SLOW_EASE.value,
            ),
            repeatMode = RepeatMode.Restart
        )
    )
    // The highlight sits midway between start and end. With width 100, an animated value of 100
    // puts it at x=50, and 200 puts it at x=100. Past the end point the default clamp mode fills
    // with color.
    return Brush.linearGradient(
        listOf(color, highlightColor, color),
        start = Offset(0f, 0f),
        end = Offset(
            translateAnimation.value,
            0f
        )
    )
}
