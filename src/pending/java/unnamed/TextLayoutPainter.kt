/*
 * Paints a text layout result onto a canvas, using the span style's brush when it has one and its
 * color otherwise. Missing decoration, shadow and draw style fall back to defaults. An optional
 * clip is saved before painting and restored in a finally block, so the canvas state stays
 * balanced even if painting throws.
 */
package unnamed

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextForegroundStyle
import androidx.compose.ui.text.TextLayoutResult

object TextLayoutPainter {

    fun paintTextLayout(canvas: Canvas, textLayoutResult: TextLayoutResult) {
        // Clip to the layout bounds when the text overflows them
        val needsClipping = textLayoutResult.h() &&
            textLayoutResult.k().overflow() != TextOverflow.c()
        if (needsClipping) {
            // The clip rectangle starts at Offset.Companion.c() and takes the width and height of
            // A() as floats.
            val clipRect = rectFromOffsetAndSize(
                Offset.Companion.c(),
                Size(
                    textLayoutResult.A().width.toFloat(),
                    textLayoutResult.A().height.toFloat()
                )
            )
            // Saving first lets the restore below undo only this clip.
            canvas.save()
            canvas.clipRect(clipRect)
        }
        val spanStyle = textLayoutResult.k().style().spanStyle()
        val textDecoration = spanStyle.textDecoration() ?: TextDecoration.None
        val shadow = spanStyle.shadow() ?: TextShadow.defaultShadow()
        val drawStyle = spanStyle.drawStyle() ?: DefaultDrawStyle
        try {
            spanStyle.brush()?.let { brush ->
                val alpha = if (spanStyle.foregroundStyle() !== TextForegroundStyle.a_2.b_4) spanStyle.foregroundStyle().alpha else 1.0f
                textLayoutResult.v().paint(
                    canvas,
                    brush,
                    alpha,
                    shadow,
                    textDecoration,
                    drawStyle
                )
            } ?: run {
                // The same identity check applies here, and that instance falls back to
                // Color.Companion.a().
                val colorSpecified = if (spanStyle.foregroundStyle() !== TextForegroundStyle.a_2.b_4) spanStyle.foregroundStyle().color else Color.Companion.a()
                textLayoutResult.v().paint(
                    canvas,
                    colorSpecified,
                    shadow,
                    textDecoration,
                    drawStyle
                )
            }
        } finally {
            if (needsClipping) {
                canvas.restore()
            }
        }
    }
}
