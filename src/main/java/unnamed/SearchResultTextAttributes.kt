/*
 * Holds read-only text-slot settings for a search result as a Stable CoreSlot: a Compose modifier,
 * a bold flag and two strings, all of which take part in equality and hashing.
 */
package unnamed

import com.galsavik.ds.compose.core.common.CoreSlot
import androidx.compose.runtime.Stable
import androidx.compose.ui.Modifier

@Stable
class SearchResultTextAttributes(
    modifier: Modifier = Modifier,
    bold: Boolean = false,
    text: String = "",
    custom: String = ""
) : CoreSlot() {
    val modifier: Modifier = modifier

    val bold: Boolean = bold

    val text: String = text

    val custom: String = custom

    public override fun equals(other: kotlin.Any?): kotlin.Boolean {
        if (this === other) return true
        // Compares runtime classes, so a subclass never equals a plain instance; the modifier is
        // compared with its own equals.
        if (javaClass != other?.javaClass) return false

        other as SearchResultTextAttributes

        if (modifier != other.modifier) return false
        if (bold != other.bold) return false
        if (text != other.text) return false
        if (custom != other.custom) return false

        return true
    }

    public override fun hashCode(): kotlin.Int {
        // Bold adds 1 or 0 and the other three fields add their own hashes, with each step
        // multiplying by 31.
        var result = modifier.hashCode()
        result = 31 * result + (if (bold) 1 else 0)
        result = 31 * result + text.hashCode()
        result = 31 * result + custom.hashCode()
        return result
    }

    public override fun toString(): kotlin.String {
        return "JDSSearchResultTextAttributes(modifier=$modifier, bold=$bold, text=$text, custom=$custom)"
    }
}
