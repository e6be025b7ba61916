/*
 * Holds one pagination entry's label text and button state with value equality, so two items with
 * the same text and state compare equal and hash alike. @Stable tells Compose that the class is
 * stable.
 */
package unnamed

import androidx.compose.runtime.Stable
import com.galsavik.ds.compose.jdsPaginationButton.JDSPaginationButtonState

@Stable
class PaginationItem(
    text: String = "",
    state: JDSPaginationButtonState = JDSPaginationButtonState.Default
) {
    val text: String
    val state: JDSPaginationButtonState

    init {
        this.text = text
        this.state = state
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PaginationItem) return false
        if (text != other.text) return false
        if (state != other.state) return false
        return true
    }

    /**
     * Combines the text and state hashes with the multiplier 31, so items that are equal under
     * equals always get equal hashes.
     */
    override fun hashCode(): Int {
        var result = text.hashCode()
        result = 31 * result + state.hashCode()
        return result
    }

    override fun toString(): String {
        return "JDSPagination_itemsEntity(text=$text, state=$state)"
    }
}
