/*
 * Carries the settings of one bottom navigation item as a Compose slot, from layout modifier and
 * state flags to label, icon, custom text and click handler, with equality that covers every field
 * so old and new attributes can be compared by value.
 */
package unnamed

import com.galsavik.ds.compose.core.common.CoreSlot
import androidx.compose.runtime.Stable
import androidx.compose.ui.Modifier

@Stable
class JdsBottomNavigationItemAttributes(
    val modifier: Modifier = Modifier,
    val isMultiLine: Boolean = false,
    val isActive: Boolean = false,
    val isDisabled: Boolean = false,
    val isShowLabel: Boolean = false,
    val label: String = "",
    val icon: String? = null,
    val custom: String = "",
    val onClick: (() -> Unit)? = null
) : CoreSlot() {
    /**
     * All nine properties take part, onClick included, so passing a new lambda object, which
     * compares by identity, makes otherwise identical attributes unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is JdsBottomNavigationItemAttributes) return false
        if (modifier != other.modifier) return false
        if (isMultiLine != other.isMultiLine) return false
        if (isActive != other.isActive) return false
        if (isDisabled != other.isDisabled) return false
        if (isShowLabel != other.isShowLabel) return false
        if (label != other.label) return false
        if (icon != other.icon) return false
        if (custom != other.custom) return false
        if (onClick != other.onClick) return false
        return true
    }

    /**
     * Each boolean counts as 1 or 0, and a null icon or onClick counts as 0, matching equals field
     * for field.
     */
    override fun hashCode(): Int {
        var result = modifier.hashCode()
        result = 31 * result + (if (isMultiLine) 1 else 0)
        result = 31 * result + (if (isActive) 1 else 0)
        result = 31 * result + (if (isDisabled) 1 else 0)
        result = 31 * result + (if (isShowLabel) 1 else 0)
        result = 31 * result + label.hashCode()
        result = 31 * result + (icon?.hashCode() ?: 0)
        result = 31 * result + custom.hashCode()
        result = 31 * result + (onClick?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "JDSBottomNavigationItemAttributes(" +
                "modifier=$modifier, " +
                "multiLine=$isMultiLine, " +
                "active=$isActive, " +
                "disabled=$isDisabled, " +
                "showLabel=$isShowLabel, " +
                "label=$label, " +
                "icon=$icon, " +
                "custom=$custom, " +
                "onClick=$onClick)"
    }
}
