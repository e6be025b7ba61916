/*
 * Shadow modifier that paints a shadow behind an element. Colors are converted to ARGB once inside
 * composed. At draw time the element's own bounds are painted as a rounded rectangle with a fully
 * transparent fill and a framework shadow layer, so only the blurred, offset shadow shows.
 */
package com.galsavik.ds.engine.draw

import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.graphics.Paint

fun Modifier.drawShadow(
    offsetX: Dp,
    offsetY: Dp,
    borderRadius: Dp,
    shadowRadius: Dp,
    color: Color
): Modifier {
    return composed {
        val shadowColor = color.toArgb()
        // The fill uses the same color at zero alpha, so the rectangle itself stays invisible
        // while its shadow layer still renders.
        val transparentColor = color.copy(alpha = 0f).toArgb()
        this.drawBehind {
            val paint = Paint()
            paint.asFrameworkPaint().apply {
                this.color = transparentColor
                setShadowLayer(
                    shadowRadius.toPx(), // If this is 0f, then shadow won't be visible.
                    offsetX.toPx(),
                    offsetY.toPx(),
                    shadowColor
                )
            }

            // The rectangle covers 0..width by 0..height, and the shadow is shifted by the pixel
            // offsets. For example, offsetY of 4dp at density 2 moves it 8px down.
            this.drawContext.canvas.drawRoundRect( // rect has been drawn to draw shadow, and basic properties
                left = 0f,
                top = 0f,
                bottom = size.height,
                right = size.width,
                radiusX = borderRadius.toPx(),
                radiusY = borderRadius.toPx(),
                paint = paint
            )
        }
    }
}
