/*
 * Builds an animated horizontal gradient brush for skeleton placeholders. An infinite transition
 * moves a float from 0 to twice the given width and restarts each cycle. The brush's end point
 * follows that float, so the light-dark-light bands sweep across the skeleton. Duration and easing
 * come from ScrollSpeed.SLOW and EaseCurve.RAPID_EASE. getBrush must be called from composition.
 */
package com.meldalia.cloud.tej.jdscomponent.skeleton

import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import unnamed.EaseCurve
import unnamed.ScrollSpeed

/**
 * Shimmer Brush
 * */
object CustomJDSShimmerHelper {
    /**
     * Returns [Brush] for Shimmer effect
     * @param maxWidth maxWidth of parent/skeleton
     * */
    @Composable
    fun getBrush(maxWidth: Float): Brush {
        // Remembering the transition keeps one running animation across recompositions instead of
        // starting a new one each time.
        val infiniteTransition = rememberInfiniteTransition()
        // With maxWidth 300, the value runs from 0 to 600 and then jumps back to 0 because of
        // RepeatMode.Restart.
        val widthOffset = infiniteTransition.animateFloat(
            initialValue = 0f, targetValue = 2 * maxWidth, animationSpec = infiniteRepeatable(
                animation = tween(
                    ScrollSpeed.SLOW.value, easing = EaseCurve.RAPID_EASE.value
                ), repeatMode = RepeatMode.Restart
            )
        )

        // Only the end x moves and both y values are 0, so the gradient stays horizontal and each
        // frame reads the current offset.
        return Brush.linearGradient(
            colors = listOf(
                Color(0xFFF5F5F5),
                Color(0xFFB5B5B5),
                Color(0xFFF5F5F5),
            ), start = Offset(0f, 0f), end = Offset(widthOffset.value, 0f)
        )
    }
}
