/*
 * Holds one table cell's text, type and background flag as an immutable Compose value, with
 * equality and hashing over all three properties.
 */
package unnamed

import androidx.compose.runtime.Stable

import com.galsavik.ds.compose.jdsTableCell.JDSTableCellType

@Stable
public class TableRowCellsEntity(
    public val text: String = "",
    public val type: JDSTableCellType = JDSTableCellType.Cell,
    public val background: Boolean = false,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TableRowCellsEntity) return false

        if (text != other.text) return false
        if (type != other.type) return false
        if (background != other.background) return false

        return true
    }

    override fun hashCode(): Int {
        // For example, text "" (hash 0), type hash t and background true give 31 * (31 * 0 + t) +
        // 1 = 31t + 1.
        var result = text.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + (if (background) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "JDSTableRowCellsEntity(text=$text, type=$type, background=$background)"
    }


}
