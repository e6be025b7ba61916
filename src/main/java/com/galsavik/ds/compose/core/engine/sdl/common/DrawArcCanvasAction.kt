/*
 * Draws a stroked arc that fits inside the canvas width, with its sweep read either from an
 * animated state or from a fixed value.
 */
package com.galsavik.ds.compose.core.engine.sdl.common

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import kotlin.jvm.internal.Lambda
import androidx.compose.runtime.State

class DrawArcCanvasAction(
    private val stroke: Stroke,
    private val color: Color,
    private val startAngle: Float,
    private val animated: Boolean,
    private val sweepAngle: Float,
    private val sweepState: State<Float>
) : Lambda<Unit>(1), Function1<DrawScope, Unit> {
    fun drawCanvas(canvas: DrawScope) {
        val strokeWidth = stroke.width
        // Half the stroke is inset on each side so the line is not clipped. For a width of 100 and
        // a stroke of 8, the arc box is 92 by 92 at (4, 4).
        val padding = strokeWidth / 2f
        val availableSize = canvas.size.width - (2 * padding)
        // Subtracting 90 moves angle 0 from three o'clock to twelve o'clock.
        canvas.drawArc(
            color = color,
            startAngle = startAngle - 90f,
            sweepAngle = if (animated) sweepState.value else sweepAngle,
            useCenter = false,
            topLeft = Offset(padding, padding),
            size = Size(availableSize, availableSize),
            style = stroke
        )
    }

    override fun invoke(canvas: DrawScope) {
        drawCanvas(canvas)
    }
}
