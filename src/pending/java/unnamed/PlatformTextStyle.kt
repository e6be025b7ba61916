/*
 * Pairs an optional platform span style with an optional platform paragraph style, and gives value
 * equality over both.
 */
package unnamed

import androidx.compose.ui.text.PlatformParagraphStyle
import androidx.compose.ui.text.PlatformSpanStyle

class PlatformTextStyle(
    val spanStyle: PlatformSpanStyle?,
    val paragraphStyle: PlatformParagraphStyle?,
) {

    /**
     * The two secondary constructors leave spanStyle null and build the paragraph style from a
     * single option.
     */
    constructor(includeFontPadding: Boolean = true) : this(
        null,
        PlatformParagraphStyle(includeFontPadding = includeFontPadding)
    )

    constructor(emojiSupportMatch: Int) : this(
        null,
        PlatformParagraphStyle(emojiSupportMatch = emojiSupportMatch)
    )

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PlatformTextStyle) return false

        if (spanStyle != other.spanStyle) return false
        if (paragraphStyle != other.paragraphStyle) return false

        return true
    }

    /**
     * Both styles null gives 0. Otherwise the span hash is multiplied by 31 and the paragraph hash
     * is added, so a span hash of 1 and a paragraph hash of 2 give 33.
     */
    override fun hashCode(): Int {
        var result = spanStyle?.hashCode() ?: 0
        result = 31 * result + (paragraphStyle?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "PlatformTextStyle(spanStyle=$spanStyle, paragraphSyle=$paragraphStyle)"
    }


}
