package unnamed

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.Immutable

/**
 * Used to represent a date input format made of a pattern with delimiters and a char delimiter.
 * For example, a pattern of "mm.dd.yyyy" with the '.' delimiter gives "mmddyyyy" as the pattern
 * without delimiters.
 */
@ExperimentalMaterial3Api
@Immutable
class DateInputFormat(
    val patternWithDelimiters: String,
    val delimiter: Char
) {
    // the field without delimiters
    val patternWithoutDelimiters: String = patternWithDelimiters.replace(delimiter.toString(), "")

    /**
     * Only the pattern with delimiters and the delimiter take part. patternWithoutDelimiters is
     * derived from them, so equal objects always have equal derived patterns.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DateInputFormat) return false
        if (patternWithDelimiters != other.patternWithDelimiters) return false
        if (delimiter != other.delimiter) return false
        return true
    }

    override fun hashCode(): Int {
        var result = patternWithDelimiters.hashCode()
        result = 31 * result + delimiter.hashCode()
        return result
    }

    override fun toString(): String {
        return "DateInputFormat(patternWithDelimiters=$patternWithDelimiters, delimiter=$delimiter)"
    }
}
