/*
 * Forces each line to a fixed height by rescaling the font metrics' descent, then placing the
 * ascent so that the two span exactly ceil(lineHeight) pixels.
 */
package unnamed

import android.graphics.Paint
import android.text.style.LineHeightSpan
import androidx.compose.ui.text.android.InternalPlatformTextApi
import kotlin.math.ceil

@InternalPlatformTextApi
internal class FixedLineHeightSpan(
    private val lineHeight: Float
) : LineHeightSpan {
    override fun chooseHeight(
        text: CharSequence,
        start: Int,
        end: Int,
        spanstartv: Int,
        v: Int,
        fm: Paint.FontMetricsInt
    ) {
        val originHeight = getLineHeight(fm)
        // Leaves the metrics untouched when the measured height is zero or negative, which also
        // avoids dividing by zero.
        if (originHeight <= 0) {
            return
        }
        val targetHeight = ceil(lineHeight).toInt()
        val ratio = 1.0F * targetHeight / originHeight
        // Example: lineHeight 20.3 gives a target of 21; an original height of 14 with descent 4
        // gives ratio 1.5, so descent becomes 6 and ascent -15.
        val newAscent = ceil(fm.descent.toDouble() * ratio).toInt()
        fm.descent = newAscent
        fm.ascent = newAscent - targetHeight
    }
}
