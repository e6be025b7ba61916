package unnamed

import androidx.compose.ui.text.AnnotatedString

/**
 * A text filter transformation filters the text entered while represents the characters with
 * [mask]. For example, you can use this to create password text field.
 *
 * @param mask The character to be used to represent other characters.
 */
class PasswordMaskTransformation(val mask: Char = '\u2022') : TextFilter {
    /**
     * One mask character per input character keeps lengths equal, so the identity offset mapping
     * stays valid; "abc" becomes three bullets.
     */
    override fun filter(text: AnnotatedString): TransformedText {
        return TransformedText(
            AnnotatedString(mask.toString().repeat(text.text.length)),
            OffsetMapping.identity
        )
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is PasswordMaskTransformation) return false

        return mask == other.mask
    }

    /**
     * Hash uses only mask, matching equals().
     */
    override fun hashCode(): Int {
        return mask.code
    }
}
