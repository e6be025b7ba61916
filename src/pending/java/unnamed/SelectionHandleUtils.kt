/*
 * Works out where a text-selection handle is drawn. The x position is the caret position in the
 * chosen bidi direction, and the y position is the bottom of the offset's line.
 */
package unnamed

import androidx.compose.ui.geometry.Offset
import kotlin.math.max

fun TextLayoutInfo.getHandleHorizontalPosition(
    offset: Int,
    isStart: Boolean,
    areHandlesCrossed: Boolean
): Float {
    // An uncrossed start handle, or a crossed end handle, checks the run at offset. Any other
    // handle checks the character before it, clamped at 0: an end handle at 5 checks 4, and one at
    // 0 checks 0.
    val isLtr = getBidiRunDirection(
        if (isStart xor areHandlesCrossed) offset else max(offset - 1, 0)
    ) == getParagraphDirection(offset)
    return getHorizontalPosition(offset = offset, usePrimaryDirection = isLtr)
}

fun getHandleOffset(
    textLayoutResult: TextLayoutInfo,
    offset: Int,
    isStart: Boolean,
    areHandlesCrossed: Boolean
): Offset {
    val horizontal = textLayoutResult.getHandleHorizontalPosition(offset, isStart, areHandlesCrossed)
    // The handle sits at the bottom of the line holding offset.
    val vertical = textLayoutResult.getLineBottom(textLayoutResult.getLineForOffset(offset))
    return Offset(horizontal, vertical)
}
