/*
 * Span that sets one font feature settings string on the paint for both drawing and measuring, so
 * measured widths match what is drawn.
 */
package unnamed

import android.text.TextPaint
import android.text.style.MetricAffectingSpan

import androidx.compose.ui.text.android.InternalPlatformTextApi

@InternalPlatformTextApi
class FontFeatureSpan(val fontFeatureSettings: String) : MetricAffectingSpan() {
    override fun updateDrawState(textPaint: TextPaint) {
        textPaint.fontFeatureSettings = fontFeatureSettings
    }

    override fun updateMeasureState(textPaint: TextPaint) {
        textPaint.fontFeatureSettings = fontFeatureSettings
    }
}
