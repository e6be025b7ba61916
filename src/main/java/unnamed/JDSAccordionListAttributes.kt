/*
 * Bundles the settings for an accordion list as a CoreSlot value: modifier, whether several
 * sections may be open, icon style, optional child slot, items, indices of expanded entries,
 * change callback, a custom string and divider flag. Equality, hashing and text form are written
 * by hand over all nine constructor properties in the same order, so instances with equal fields
 * compare and hash alike.
 */
package unnamed

import kotlinx.collections.immutable.ImmutableList
import com.galsavik.ds.compose.core.common.CoreSlot
import androidx.compose.runtime.Stable
import androidx.compose.ui.Modifier

import com.galsavik.ds.compose.jdsAccordion.JDSAccordionIconType

import kotlinx.collections.immutable.persistentListOf

@Stable
class JDSAccordionListAttributes(
    val modifier: Modifier = Modifier,
    val allowMultiple: Boolean = false,
    val iconType: JDSAccordionIconType = JDSAccordionIconType.Chevron,
    val children: CoreSlot? = null,
    val items: ImmutableList<JDSAccordionListItemsEntity> = persistentListOf(),
    val expanded: MutableList<Int> = mutableListOf(),
    val onChange: ((MutableList<Int>) -> Unit) = {},
    val custom: String = "",
    val showDivider: Boolean = true,
) : CoreSlot() {

    // Checks identity first, then each property in declaration order, returning false at the first
    // mismatch.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is JDSAccordionListAttributes) return false

        if (modifier != other.modifier) return false
        if (allowMultiple != other.allowMultiple) return false
        if (iconType != other.iconType) return false
        if (children != other.children) return false
        if (items != other.items) return false
        if (expanded != other.expanded) return false
        if (onChange != other.onChange) return false
        if (custom != other.custom) return false
        if (showDivider != other.showDivider) return false

        return true
    }

    // Combines property hashes with the multiplier 31; a boolean adds 1 or 0 and a null children
    // slot adds 0, so with allowMultiple true the running result becomes 31 * modifierHash + 1.
    override fun hashCode(): Int {
        var result = modifier.hashCode()
        result = 31 * result + (if (allowMultiple) 1 else 0)
        result = 31 * result + iconType.hashCode()
        result = 31 * result + (children?.hashCode() ?: 0)
        result = 31 * result + items.hashCode()
        result = 31 * result + expanded.hashCode()
        result = 31 * result + onChange.hashCode()
        result = 31 * result + custom.hashCode()
        result = 31 * result + (if (showDivider) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "JDSAccordionListAttributes(modifier=$modifier, allowMultiple=$allowMultiple, iconType=$iconType, children=$children, " +
            "items=$items, expanded=$expanded, onChange=$onChange, custom=$custom, showDivider=$showDivider)"
    }


}
