/*
 * Drawing modifiers for per-side borders and a shadow described by JdsShadow. drawBorders runs
 * inside drawBehind and hands each non-null side to its helper. Each helper converts strokeWidth
 * to pixels, returns on zero, and fills a closed four-point path along its edge. An inner corner
 * is pulled in by strokeWidth only when the neighbouring side has an equal strokeWidth.
 * drawJdsShadow uses the same transparent-fill, shadow-layer approach as drawShadow, with alpha
 * taken from the JdsShadow.
 */
package com.galsavik.ds.engine.draw

import androidx.compose.runtime.Stable
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.toArgb
import com.galsavik.ds.engine.models.JdsShadow
import unnamed.Border
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.Path

// Each side is drawn as a filled trapezoid, mitred where it meets a neighbouring side of equal width.
@Stable
fun Modifier.drawBorders(
    leftLine: Border?,
    topLine: Border?,
    rightLine: Border?,
    bottomLine: Border?
): Modifier {
    return drawBehind {
        // A null neighbour compares unequal, so that side runs into the full corner. Sides are
        // drawn left, top, right, bottom, so at an unmatched corner the later side covers the
        // earlier one's corner square. For example, top paints over left.
        leftLine?.let { left ->
            drawLeftBorder(
                this,
                left,
                topLine?.strokeWidth == left.strokeWidth,
                bottomLine?.strokeWidth == left.strokeWidth,
            )
        }
        topLine?.let { top ->
            drawTopBorder(
                this,
                top,
                leftLine?.strokeWidth == top.strokeWidth,
                rightLine?.strokeWidth == top.strokeWidth
            )
        }
        rightLine?.let { right ->
            drawRightBorder(this, right, topLine?.strokeWidth == right.strokeWidth, bottomLine?.strokeWidth == right.strokeWidth)
        }
        bottomLine?.let { bottom ->
            drawBottomBorder(this, bottom, leftLine?.strokeWidth == bottom.strokeWidth, rightLine?.strokeWidth == bottom.strokeWidth)
        }
    }
}

/**
 * With size 100x50, width 4px and both joins, the path runs (0,50) → (4,46) → (96,46) → (100,50),
 * a trapezoid whose slanted ends meet the side borders.
 */
private fun drawBottomBorder(
    drawScope: DrawScope,
    border: Border,
    joinsLeft: Boolean,
    joinsRight: Boolean
) {
    val strokeWidth = with(drawScope) { border.strokeWidth.toPx() }
    // A zero width skips building and filling a degenerate path.
    if (strokeWidth == 0f) return

    Path().apply {
        moveTo(0f, drawScope.size.height)
        lineTo(
            if (joinsLeft) strokeWidth else 0f,
            drawScope.size.height - strokeWidth
        )
        lineTo(
            if (joinsRight) drawScope.size.width - strokeWidth else drawScope.size.width,
            drawScope.size.height - strokeWidth
        )
        lineTo(drawScope.size.width, drawScope.size.height)
        close()
    }.run {
        drawScope.drawPath(this, border.color)
    }
}

/**
 * Traced down the right edge. With height 50, width 4px and no joins, the inner edge runs from
 * (width-4,0) to (width-4,50), giving a full rectangle.
 */
private fun drawRightBorder(
    drawScope: DrawScope,
    border: Border,
    joinsTop: Boolean,
    joinsBottom: Boolean
) {
    val strokeWidth = with(drawScope) { border.strokeWidth.toPx() }
    if (strokeWidth == 0f) return

    Path().apply {
        with(drawScope.size) {
            moveTo(width, 0f)
            lineTo(width - strokeWidth, if (joinsTop) strokeWidth else 0f)
            lineTo(width - strokeWidth, if (joinsBottom) height - strokeWidth else height)
            lineTo(width, height)
            close()
        }
    }.run {
        drawScope.drawPath(this, border.color)
    }
}

fun Modifier.drawJdsShadow(jdsShadow: JdsShadow): Modifier {
    return composed {
        // The shadow keeps the JdsShadow color's RGB but replaces its alpha with jdsShadow.alpha.
        val shadowColor = jdsShadow.color.copy(alpha = jdsShadow.alpha).toArgb()
        val transparentColor = jdsShadow.color.copy(alpha = 0f).toArgb()
        this.drawBehind {
            val paint = Paint()
            paint.asFrameworkPaint().apply {
                this.color = transparentColor
                setShadowLayer(
                    jdsShadow.shadowRadius.toPx(),
                    jdsShadow.offsetX.toPx(),
                    jdsShadow.offsetY.toPx(),
                    shadowColor
                )
            }
            // Arguments are positional in the order left, top, right, bottom, radiusX, radiusY,
            // paint.
            this.drawContext.canvas.drawRoundRect( // rect has been drawn to draw shadow, and basic properties
                0f,
                0f,
                size.width,
                size.height,
                jdsShadow.borderRadius.toPx(),
                jdsShadow.borderRadius.toPx(),
                paint
            )
        }
    }
}

/**
 * With height 50, width 4px and both joins, the path is (0,0) → (4,4) → (4,46) → (0,50).
 */
private fun drawLeftBorder(
    drawScope: DrawScope,
    border: Border,
    joinsTop: Boolean,
    joinsBottom: Boolean
) {
    val strokeWidth = with(drawScope) { border.strokeWidth.toPx() }
    if (strokeWidth == 0f) return

    Path().apply {
        moveTo(0f, 0f)
        lineTo(strokeWidth, if (joinsTop) strokeWidth else 0f)
        lineTo(
            strokeWidth,
            if (joinsBottom) drawScope.size.height - strokeWidth else drawScope.size.height
        )
        lineTo(0f, drawScope.size.height)
        close()
    }.run {
        drawScope.drawPath(this, border.color)
    }
}

/**
 * With width 100, width 4px and only joinsLeft, the path is (0,0) → (4,4) → (100,4) → (100,0). The
 * right end stays square.
 */
private fun drawTopBorder(
    drawScope: DrawScope,
    border: Border,
    joinsLeft: Boolean,
    joinsRight: Boolean
) {
    val strokeWidth = with(drawScope) { border.strokeWidth.toPx() }
    if (strokeWidth == 0f) return

    Path().apply {
        moveTo(0f, 0f)
        lineTo(
            if (joinsLeft) strokeWidth else 0f,
            strokeWidth
        )
        lineTo(
            if (joinsRight) drawScope.size.width - strokeWidth else drawScope.size.width,
            strokeWidth
        )
        lineTo(drawScope.size.width, 0f)
        close()
    }.run {
        drawScope.drawPath(this, border.color)
    }

}
