/*
 * Holds every setting and callback of a dropdown as a Compose slot with read-only properties, and
 * gives it structural equality so two instances built from the same values compare equal. equals
 * checks the seventeen properties in declaration order, and hashCode folds the same seventeen into
 * one number, which keeps the two consistent. Callbacks take part in both, so two attributes
 * holding different lambda objects compare unequal even when every other value matches.
 */
package unnamed

import kotlinx.collections.immutable.ImmutableList
import com.galsavik.ds.compose.core.common.CoreSlot
import androidx.compose.runtime.Stable
import androidx.compose.ui.Modifier
import com.galsavik.ds.compose.jdsFeedbackBlock.JDSFeedbackBlockState
import kotlinx.collections.immutable.persistentListOf

/**
 * Represents the properties used to configure a JDS Dropdown.
 */
@Stable
class JdsDropdownAttributes(val modifier: Modifier = Modifier, val border: Boolean = false, val disabled: Boolean = false, val open: Boolean = false, val state: JDSFeedbackBlockState = JDSFeedbackBlockState.None, val items: ImmutableList<DropdownItemEntity> = persistentListOf(), val selectedIndex: Int? = null, val placeholder: String = "", val helperText: String = "", val label: String = "", val current: String = "", val stateText: String = "", val prefix: String? = null, val custom: String = "", val onClose: (() -> Unit)? = null, val onSelect: ((Int) -> Unit)? = null, val onOpen: (() -> Unit)? = null
) : CoreSlot() {
    /**
     * Compares this JDS Dropdown Attributes with another object for equality.
     *
     * @param other The object to compare with this JDS Dropdown Attributes.
     * @return True if the objects are equal, false otherwise.
     */
    override fun equals(other: Any?): Boolean {
        // The same reference returns true before any property is compared.
        if (this === other) return true
        // Rejects null and every other type.
        if (other !is unnamed.JdsDropdownAttributes) return false
        if (modifier != other.modifier) return false
        if (border != other.border) return false
        if (disabled != other.disabled) return false
        if (open != other.open) return false
        if (state != other.state) return false
        // List equality compares elements in order, so the same items in a different order make
        // the attributes unequal.
        if (items != other.items) return false
        // A null index only equals null; 0 and null differ here even though hashCode treats them
        // alike.
        if (selectedIndex != other.selectedIndex) return false
        if (placeholder != other.placeholder) return false
        if (helperText != other.helperText) return false
        if (label != other.label) return false
        if (current != other.current) return false
        if (stateText != other.stateText) return false
        if (prefix != other.prefix) return false
        if (custom != other.custom) return false
        // Lambdas compare by reference, so two separately created callbacks with the same body are
        // unequal.
        if (onClose != other.onClose) return false
        if (onSelect != other.onSelect) return false
        if (onOpen != other.onOpen) return false
        return true
    }

    /**
     * Returns a hash code value for this JDS Dropdown Attributes.
     *
     * @return Int representing the hash code of the JDS Dropdown Attributes.
     */
    override fun hashCode(): Int {
        // Each following step multiplies the running value by 31 and adds the next property's
        // hash, so the order of the fields changes the result.
        var result = modifier.hashCode()
        // Booleans add 1 or 0; for example, with modifier hash h and border true, the result is
        // 31*h+1.
        result = 31 * result + (if (border) 1 else 0)
        result = 31 * result + (if (disabled) 1 else 0)
        result = 31 * result + (if (open) 1 else 0)
        result = 31 * result + state.hashCode()
        result = 31 * result + items.hashCode()
        // A null index hashes as 0, the same as index 0, which is allowed because equal objects
        // still get equal hashes.
        result = 31 * result + (selectedIndex ?: 0)
        result = 31 * result + placeholder.hashCode()
        result = 31 * result + helperText.hashCode()
        result = 31 * result + label.hashCode()
        result = 31 * result + current.hashCode()
        result = 31 * result + stateText.hashCode()
        // Nullable properties add 0 when null.
        result = 31 * result + (prefix?.hashCode() ?: 0)
        result = 31 * result + custom.hashCode()
        result = 31 * result + (onClose?.hashCode() ?: 0)
        result = 31 * result + (onSelect?.hashCode() ?: 0)
        result = 31 * result + (onOpen?.hashCode() ?: 0)
        // Int arithmetic wraps on overflow, which does not harm a hash.
        return result
    }

    /**
     * Returns a string representation of this JDS Dropdown Attributes.
     *
     * @return A string representation of this JDS Dropdown Attributes.
     */
    override fun toString(): String {
        // Lists all seventeen properties in declaration order under the JDSDropdownAttributes
        // name.
        return "JDSDropdownAttributes(" +
                "modifier=$modifier, " +
                "border=$border, " +
                "disabled=$disabled, " +
                "open=$open, " +
                "state=$state, " +
                "items=$items, " +
                "selectedIndex=$selectedIndex, " +
                "placeholder=$placeholder, " +
                "helperText=$helperText, " +
                "label=$label, " +
                "current=$current, " +
                "stateText=$stateText, " +
                "prefix=$prefix, " +
                "custom=$custom, " +
                "onClose=$onClose, " +
                "onSelect=$onSelect, " +
                "onOpen=$onOpen" +
                ")"
    }
}
