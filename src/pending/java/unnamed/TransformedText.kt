package unnamed

import androidx.compose.ui.text.AnnotatedString

/**
 * Class to keep track of transformed text and offset mapping.
 *
 * @param text Transformed text.
 * @param offsetMapping Offset mapping instance filled during the transformation.
 */
class TransformedText constructor(
    val text: AnnotatedString,
    val offsetMapping: fb7
) {
    /**
     * Equality needs both text and offsetMapping equal, so two instances differ when only their
     * fb7 mappings differ.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TransformedText) return false
        if (text != other.text) return false
        if (offsetMapping != other.offsetMapping) return false
        return true
    }

    override fun hashCode(): Int {
        var result = text.hashCode()
        // Hashes both fields, matching what equals compares.
        result = 31 * result + offsetMapping.hashCode()
        return result
    }

    override fun toString(): String {
        return "TransformedText(text=$text, offsetMapping=$offsetMapping)"
    }
}
