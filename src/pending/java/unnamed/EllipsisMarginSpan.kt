/*
 * Adds no indent to any line. It uses the margin draw callback only to translate the canvas, and
 * only for the layout's final line when that line is ellipsized. The shift is the sum of the
 * ellipsis width and the trailing width.
 */
package unnamed

import android.graphics.Canvas
import android.graphics.Paint
import android.text.Layout
import android.text.style.LeadingMarginSpan
import androidx.compose.ui.text.android.InternalPlatformTextApi
import androidx.compose.ui.text.android.isLineEllipsized

/**
 * Shifts the last line to the right when it is ellipsized, by the widths that
 * [EllipsisWidths] reports for that line.
 */
@InternalPlatformTextApi
class EllipsisMarginSpan : LeadingMarginSpan {

    /**
     * Returns zero so line widths and wrapping are not affected; the shift happens only at draw
     * time.
     */
    override fun getLeadingMargin(first: Boolean): Int = 0

    override fun drawLeadingMargin(
        canvas: Canvas?,
        paint: Paint?,
        x: Int,
        dir: Int,
        top: Int,
        baseline: Int,
        bottom: Int,
        text: CharSequence?,
        start: Int,
        end: Int,
        first: Boolean,
        layout: Layout?
    ) {
        if (layout == null || paint == null) {
            return
        }

        val line = layout.getLineForOffset(start)

        // Every line but the last returns early.
        if (line != layout.lineCount - 1) {
            return
        }

        if (!layout.isLineEllipsized(line)) {
            return
        }

        val shift = EllipsisWidths.ellipsisWidth(layout, line, paint) +
            EllipsisWidths.trailingWidth(layout, line, paint)

        // A zero total skips the translation; the translation is not undone here, so later drawing
        // on this canvas for the line is offset.
        if (shift != 0f) {
            canvas!!.translate(shift, 0f)
        }
    }
}
