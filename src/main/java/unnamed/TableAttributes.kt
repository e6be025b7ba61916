/*
 * Holds nine read-only table settings as a CoreSlot value: each constructor parameter is copied
 * into a same-named property, and equals, hashCode and toString each cover all nine fields in the
 * same order. A no-argument instance has every flag false, Relaxed density, empty strings and no
 * rows.
 */
package unnamed

import kotlinx.collections.immutable.ImmutableList
import com.galsavik.ds.compose.core.common.CoreSlot
import androidx.compose.runtime.Stable
import androidx.compose.ui.Modifier
import com.galsavik.ds.compose.jdsTableCell.JDSTableCellDensity
import kotlinx.collections.immutable.persistentListOf

/**
 * Marks the class as stable for Compose, which relies on equals to decide whether an instance
 * passed again has changed.
 */
@Stable
class TableAttributes constructor(
    modifier: Modifier = Modifier,
    fullWidth: Boolean = false,
    columnDivider: Boolean = false,
    background: Boolean = false,
    density: JDSTableCellDensity = JDSTableCellDensity.Relaxed,
    footer: String = "",
    rows: ImmutableList<ImmutableList<String>> = persistentListOf(),
    zebra: Boolean = false,
    custom: String = ""
) : CoreSlot() {
    val modifier: Modifier = modifier
    val fullWidth: Boolean = fullWidth
    val columnDivider: Boolean = columnDivider
    val background: Boolean = background
    val density: JDSTableCellDensity = density
    val footer: String = footer
    /**
     * Nested immutable lists, so neither the outer list nor any inner list of strings can be
     * changed through this property.
     */
    val rows: ImmutableList<ImmutableList<String>> = rows
    val zebra: Boolean = zebra
    val custom: String = custom

    open override fun equals(other: Any?) : Boolean {
        if (this === other) return true
        if (other !is TableAttributes) return false
        if (this.modifier != other.modifier) return false
        if (this.fullWidth != other.fullWidth) return false
        if (this.columnDivider != other.columnDivider) return false
        if (this.background != other.background) return false
        if (this.density != other.density) return false
        if (this.footer != other.footer) return false
        // Compared under the List equality contract, element by element, so two separately built
        // lists with the same strings count as equal.
        if (this.rows != other.rows) return false
        if (this.zebra != other.zebra) return false
        if (this.custom != other.custom) return false
        return true
    }

    // Booleans contribute 1 or 0 to the hash
    open override fun hashCode() : Int {
        // Each later field multiplies the running value by 31 again; fullWidth is followed by
        // seven more steps, so flipping only that flag shifts the hash by 31⁷, wrapped to Int.
        var result = this.modifier.hashCode()
        result = result * 31 + (if (this.fullWidth) 1 else 0)
        result = result * 31 + (if (this.columnDivider) 1 else 0)
        result = result * 31 + (if (this.background) 1 else 0)
        result = result * 31 + this.density.hashCode()
        result = result * 31 + this.footer.hashCode()
        result = result * 31 + this.rows.hashCode()
        result = result * 31 + (if (this.zebra) 1 else 0)
        result = result * 31 + this.custom.hashCode()
        return result
    }

    /**
     * Lists all nine fields, with the label text JDSTableAttributes in front.
     */
    open override fun toString() : String = "JDSTableAttributes(modifier=${this.modifier}, fullWidth=${this.fullWidth}, columnDivider=${this.columnDivider}, background=${this.background}, density=${this.density}, footer=${this.footer}, rows=${this.rows}, zebra=${this.zebra}, custom=${this.custom})"
}
