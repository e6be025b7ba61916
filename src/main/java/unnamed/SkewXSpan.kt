/*
 * Slants text by adding skewX to the paint's existing skew. It does so in both the draw and
 * measure passes, so layout measures the same slanted paint it draws with; nested spans add up.
 */
package unnamed

import android.text.TextPaint
import android.text.style.MetricAffectingSpan
import androidx.compose.ui.text.android.InternalPlatformTextApi

@InternalPlatformTextApi
internal open class SkewXSpan(
    private val skewX: Float
) : MetricAffectingSpan() {
    override fun updateDrawState(textPaint: TextPaint) {
        textPaint.textSkewX += skewX
    }

    override fun updateMeasureState(textPaint: TextPaint) {
        textPaint.textSkewX += skewX
    }
}
