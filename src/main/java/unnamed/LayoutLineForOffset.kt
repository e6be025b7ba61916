package unnamed

import android.text.Layout

import androidx.annotation.IntRange
import androidx.compose.ui.text.android.InternalPlatformTextApi

/**
 * Returns the line of [offset]; at a line boundary, [upstream] picks the previous line
 * for a line start and the current line for a line end.
 */
@InternalPlatformTextApi
fun Layout.lineForOffsetBoundary(
    @IntRange(from = 0) offset: Int,
    upstream: Boolean
): Int {
    // Offsets outside the text clamp to the first or last line.
    if (offset <= 0) {
        return 0
    }
    if (offset >= text.length) {
        return lineCount - 1
    }
    var lineForOffset = getLineForOffset(offset)
    val lineStart = getLineStart(lineForOffset)
    val lineEnd = getLineEnd(lineForOffset)
    if (lineStart != offset && lineEnd != offset) {
        return lineForOffset
    }
    if (lineStart == offset) {
        if (upstream) {
            lineForOffset--
        }
    } else if (!upstream) {
        lineForOffset++
    }
    return lineForOffset
}
