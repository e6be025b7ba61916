/*
 * Helpers for Android text layout. The public wrappers delegate to functions that turn enum
 * settings into integer codes with a when expression, where null or unlisted values fall back to
 * 0. applyEndSpan places an EndSpan on the final character. getVisibleLineCount2 counts the lines
 * that fit under a height, and needsEllipsis2 combines an ellipsis flag with style checks.
 */
package unnamed

import android.os.Build
import android.text.Spannable
import android.text.SpannableString
import androidx.compose.ui.text.android.TextLayout
import androidx.compose.ui.text.platform.extensions.setSpan
import androidx.compose.ui.unit.sp

    /**
     * Same result as applyEndSpan, including returning an empty sequence unchanged.
     */
    fun appendEndSpan(sequence: CharSequence): CharSequence {
        return applyEndSpan(sequence);
    }

fun getVisibleLineCount(layout: TextLayout, maxHeight: Int): Int {
    return getVisibleLineCount2(layout, maxHeight);
}

fun needsEllipsis(textStyle: androidx.compose.ui.text.h, ellipsis: Boolean): Boolean {
    return needsEllipsis2(textStyle, ellipsis);
}

fun toTextAlignValue(align: FontWeights?): Int {
    return computeTextAlign(align)
}

fun toBreakStrategyValue(breakStrategy: LineBreak.Strategy?): Int {
    return computeBreakStrategy(breakStrategy)
}

fun toHyphensValue(hyphens: Hyphens?): Int {
    return computeHyphens(hyphens)
}

fun toLineBreakStrictnessValue(lineBreakStrictness: LineBreak.Strictness?): Int {
    return computeLineBreakStrictness(lineBreakStrictness)
}

fun toLineBreakWordStyleValue(lineBreakWordStyle: LineBreak.WordBreak?): Int {
    return computeLineBreakWordStyle(lineBreakWordStyle)
}

fun applyEndSpan(sequence: CharSequence): CharSequence {

    // An empty sequence is returned as is, because the span index length - 1 would be -1.
    if (sequence.isEmpty()) return sequence

    // An existing Spannable is changed in place and returned. Any other CharSequence is copied
    // into a new SpannableString, so callers must use the return value.
    val spannable = (sequence as? Spannable) ?: SpannableString(sequence)

    val span = EndSpan()

    // Start and end are both length - 1, so the span is zero-width at the last character. For
    // "abc" it sits at 2..2.
    spannable.setSpan(span, spannable.length - 1, spannable.length - 1)

    return spannable

}

/**
 * Returns the index of the first line whose bottom lies below [maxHeight], or the line count
 * if every line fits.
 *
 * @param textLayout the TextLayout
 * @param maxHeight the vertical clipping bound
 * @return the number of lines that fit within the bound.
 */
fun getVisibleLineCount2(textLayout: TextLayout, maxHeight: Int): Int {
    // Example: line bottoms 20, 40 and 60 with maxHeight 45 return 2. A bottom exactly equal to
    // maxHeight still counts as visible, and an empty layout returns 0.
    for (i in 0 until textLayout.lineCount) {
        if (textLayout.getLineBottom(i) > maxHeight) {
            return i
        }
    }
    return textLayout.lineCount
}

/**
 * Returns true only if
 * - [ellipsis] is set,
 * - the style's `s()` value is neither 0.sp nor unspecified,
 * - the style's `B()` value is set and is neither [FontWeights.Start] nor [FontWeights.Justify].
 */
fun needsEllipsis2(textStyle: androidx.compose.ui.text.h, ellipsis: Boolean): Boolean {
    // The ellipsis flag is checked first, so when it is false the style is never read.
    return ellipsis &&
        !androidx.compose.ui.unit.a_2.e(textStyle.s(), 0.sp) &&
        !androidx.compose.ui.unit.a_2.e(textStyle.s(), androidx.compose.ui.unit.a_2.b_4.a()) &&
        textStyle.B() != null &&
        textStyle.B() != FontWeights.Start &&
        textStyle.B() != FontWeights.Justify
}

fun computeTextAlign(align: FontWeights?): Int {

    return when (align) {
        // Null, Justify and any other value fall through to 0, the same code as Start, so those
        // cases cannot be told apart downstream.
        FontWeights.Left -> 3
        FontWeights.Right -> 4
        FontWeights.Center -> 2
        FontWeights.Start -> 0
        FontWeights.End -> 1
        else -> 0
    }
}

fun computeBreakStrategy(breakStrategy: LineBreak.Strategy?): Int {
    // A null or unlisted strategy gives 0, the same code as Simple.
    return when (breakStrategy) {
        LineBreak.Strategy.Simple -> 0
        LineBreak.Strategy.HighQuality -> 1
        LineBreak.Strategy.Balanced -> 2
        else -> 0
    }
}

fun computeHyphens(hyphens: Hyphens?): Int {
    return when (hyphens) {
        // Auto depends on the OS level. Above S_V2 (API 32) it gives 4, otherwise 2. So API 33
        // yields 4 and API 31 yields 2.
        Hyphens.Auto -> if (Build.VERSION.SDK_INT > Build.VERSION_CODES.S_V2) 4 else 2
        Hyphens.None -> 0
        else -> 0
    }
}

fun computeLineBreakStrictness(lineBreakStrictness: LineBreak.Strictness?): Int {

    // Default and null both give 0. Loose, Normal and Strict give 1, 2 and 3 in that order.
    return when (lineBreakStrictness) {
        LineBreak.Strictness.Default -> 0
        LineBreak.Strictness.Loose -> 1
        LineBreak.Strictness.Normal -> 2
        LineBreak.Strictness.Strict -> 3
        else -> 0
    }
}

fun computeLineBreakWordStyle(lineBreakWordStyle: LineBreak.WordBreak?): Int {
    // Only Phrase yields 1. Default, null and anything else give 0.
    return when (lineBreakWordStyle) {
        LineBreak.WordBreak.Default -> 0
        LineBreak.WordBreak.Phrase -> 1
        else -> 0
    }
}
