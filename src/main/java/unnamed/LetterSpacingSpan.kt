/*
 * Span that turns a fixed letter spacing in pixels into the em-relative value TextPaint expects,
 * for both drawing and measuring.
 */
package unnamed

import android.text.TextPaint
import android.text.style.MetricAffectingSpan

import androidx.annotation.Px
import androidx.compose.ui.text.android.InternalPlatformTextApi

@InternalPlatformTextApi
class LetterSpacingSpan(@Px val letterSpacing: Float) : MetricAffectingSpan() {
    fun applySpacing(paint: TextPaint) {
        val fontSize = paint.textSize * paint.textScaleX
        if (fontSize != 0f) {
            // Example: 2 px at text size 20 and scale 1 gives 0.1 em. A zero effective font size
            // leaves the paint's spacing unchanged instead of dividing by zero.
            paint.letterSpacing = letterSpacing / fontSize
        }
    }

    override fun updateDrawState(textPaint: TextPaint) = applySpacing(textPaint)

    override fun updateMeasureState(textPaint: TextPaint) = applySpacing(textPaint)
}
