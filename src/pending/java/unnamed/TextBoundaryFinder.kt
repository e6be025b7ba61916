/*
 * Finds word boundaries around a position with a single TextSegmenter built over the whole text
 * for the given locale. Each lookup checks the adjacent boundary to choose between separator
 * handling and word handling. If the segmenter answers -1, the original position is returned.
 */
package unnamed

import androidx.compose.ui.text.android.InternalPlatformTextApi

import java.util.Locale

@InternalPlatformTextApi
internal class TextBoundaryFinder(locale: Locale, text: CharSequence) {
    private val segmenter = TextSegmenter(text, 0, text.length, locale)

    fun getPrecedingBoundary(position: Int): Int {
        var boundary: Int
        val leftBoundary = segmenter.prevBoundary(position)
        // When the boundary to the left sits right after a separator, the result is the
        // separator's start instead of the previous word's start.
        if (segmenter.isAfterSeparator(leftBoundary)) {
            boundary = segmenter.getSeparatorStart(position)
        } else {
            boundary = segmenter.getPrevWordStart(position)
        }
        if (boundary == -1) {
            boundary = position
        }
        return boundary
    }
    fun getFollowingBoundary(position: Int): Int {
        var boundary: Int
        val rightBoundary = segmenter.nextBoundary(position)
        if (segmenter.isOnSeparator(rightBoundary)) {
            boundary = segmenter.getSeparatorEnd(position)
        } else {
            boundary = segmenter.getNextWordEnd(position)
        }
        if (boundary == -1) {
            boundary = position
        }
        return boundary
    }
}
