/*
 * Measures a text's boring-layout metrics and its min and max intrinsic widths, computing each
 * lazily on first request and then caching it. getMaxIntrinsicWidth reuses getMetrics, so metrics
 * are measured at most once.
 */
package unnamed

import android.text.BoringLayout
import android.text.Layout
import android.text.TextPaint

import androidx.compose.ui.text.android.BoringLayoutFactory
import androidx.compose.ui.text.android.InternalPlatformTextApi
import androidx.compose.ui.text.android.minIntrinsicWidth
import androidx.compose.ui.text.android.shouldIncreaseMaxIntrinsic
import androidx.compose.ui.text.android.getTextDirectionHeuristic

import kotlin.math.ceil

@InternalPlatformTextApi
class TextIntrinsics(
    val charSequence: CharSequence,
    val textPaint: TextPaint,
    val textDirectionHeuristic: Int,
) {
    /**
     * A separate flag is needed because null metrics are a valid cached result for text that is
     * not boring, and testing metrics for null would remeasure on each call.
     */
    private var metricsComputed = false
    private var metrics: BoringLayout.Metrics? = null

    /**
     * Get the boring layout metrics of the text, computed once and cached.
     */
    fun getMetrics(): BoringLayout.Metrics? {
        if (!metricsComputed) {
            val textDirectionHeuristic = getTextDirectionHeuristic(this.textDirectionHeuristic)
            metrics = BoringLayoutFactory.measure(
                charSequence, textPaint,
                textDirectionHeuristic
            )
            metricsComputed = true
        }
        return metrics
    }

    /**
     * NaN marks a width not yet computed, since any measured width is a real number.
     */
    private var minIntrinsicWidth = Float.NaN
    private var maxIntrinsicWidth = Float.NaN

    /**
     * Get the max intrinsic width of the text.
     */
    fun getMaxIntrinsicWidth(): Float {
        if (!maxIntrinsicWidth.isNaN()) {
            return maxIntrinsicWidth
        }
        val metrics = getMetrics()
        var width: Float? = metrics?.width?.toFloat()
        if (width == null) {
            // This is the fallback when no boring metrics exist; for example, a desired width of
            // 10.2 becomes 11.
            width = ceil(Layout.getDesiredWidth(charSequence, 0, charSequence.length, textPaint))
        }
        if (shouldIncreaseMaxIntrinsic(width, charSequence, textPaint)) {
            // Continuing the example, 11 becomes 11.5 when the helper reports that extra room is
            // needed.
            width += 0.5f
        }
        maxIntrinsicWidth = width
        return maxIntrinsicWidth
    }

    /**
     * Get the min intrinsic width of the text.
     */
    fun getMinIntrinsicWidth(): Float {
        if (!minIntrinsicWidth.isNaN()) {
            return minIntrinsicWidth
        }
        minIntrinsicWidth = minIntrinsicWidth(charSequence, textPaint)
        return minIntrinsicWidth
    }
}
