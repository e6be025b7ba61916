/*
 * Copies a Compose draw style onto the platform TextPaint each time the spanned text is drawn.
 * Fill only switches the paint to fill. Stroke sets the stroke style and copies width, miter,
 * join, cap and path effect, converting the enum values through the two private helpers.
 */
package unnamed

import android.graphics.Paint
import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.UpdateAppearance
import androidx.compose.ui.graphics.asAndroidPathEffect
import androidx.compose.ui.graphics.drawscope.Stroke

/**
 * Applies [drawStyle] to the [TextPaint] passed to [updateDrawState].
 */
internal class DrawStyleSpan(val drawStyle: DrawStyle): CharacterStyle(), UpdateAppearance {
    /**
     * Any cap other than the three listed falls back to BUTT.
     */
    private fun toStrokeCap(strokeCap: StrokeCap): Paint.Cap {
        return when (strokeCap) {
            StrokeCap.Butt -> Paint.Cap.BUTT
            StrokeCap.Round -> Paint.Cap.ROUND
            StrokeCap.Square -> Paint.Cap.SQUARE
            else -> Paint.Cap.BUTT
        }
    }

    /**
     * Any join other than the three listed falls back to MITER.
     */
    private fun toStrokeJoin(strokeJoin: StrokeJoin): Paint.Join {
        return when (strokeJoin) {
            StrokeJoin.Miter -> Paint.Join.MITER
            StrokeJoin.Round -> Paint.Join.ROUND
            StrokeJoin.Bevel -> Paint.Join.BEVEL
            else -> Paint.Join.MITER
        }
    }

    override fun updateDrawState(tp: TextPaint?) {
        tp ?: return

        // Draw styles other than Fill and Stroke leave the paint unchanged.
        when (drawStyle) {
            Fill -> tp.style = Paint.Style.FILL
            is Stroke -> {
                tp.style = Paint.Style.STROKE
                tp.strokeWidth = drawStyle.width
                tp.strokeMiter = drawStyle.miter
                tp.strokeJoin = toStrokeJoin(drawStyle.join)
                tp.strokeCap = toStrokeCap(drawStyle.cap)
                // A null path effect also clears any effect already on the paint.
                tp.pathEffect = drawStyle.pathEffect?.asAndroidPathEffect()
            }
        }
    }
}
