/*
 * Describes one tab item (appearance, layout kind, active state, disabled flag, icon, label, a
 * custom value and a click handler) as a CoreSlot of val properties. Equality, hashing and the
 * string form are written out by hand over all nine constructor properties, so instances with
 * matching values compare equal and hash alike.
 */
package unnamed

import com.galsavik.ds.compose.core.common.CoreSlot
import androidx.compose.runtime.Stable
import androidx.compose.ui.Modifier

import com.galsavik.ds.compose.jdsTabItem.JDSTabItemAppearance
import com.galsavik.ds.compose.jdsTabItem.JDSTabItemKind
import com.galsavik.ds.compose.jdsTabItem.JDSTabItemState

@Stable
class JDSTabItemAttributes(
    val modifier: Modifier = Modifier,
    /**
     * Appearance of tab item
     */
    val appearance: JDSTabItemAppearance = JDSTabItemAppearance.Normal,
    /**
     * Decides the layout of the JDSTabItem
     */
    val kind: JDSTabItemKind = JDSTabItemKind.LabelIcon,
    /**
     * Active or inactive state of tab item
     */
    val state: JDSTabItemState = JDSTabItemState.Inactive,
    /**
     * If true, tab item is disabled.
     */
    val disabled: Boolean = false,
    /**
     * Icon name of tab item
     */
    val icon: String? = null,
    /**
     * Label for tab item
     */

    val label: String = "",
    val custom: String = "",
    val onClick: (() -> Unit)? = null,
) : CoreSlot() {
    /**
     * Only true when all nine properties match; onClick is compared with its own equals, usually
     * identity for lambdas, so a new lambda each time breaks equality.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is JDSTabItemAttributes) return false

        if (modifier != other.modifier) return false
        if (appearance != other.appearance) return false
        if (kind != other.kind) return false
        if (state != other.state) return false
        if (disabled != other.disabled) return false
        if (icon != other.icon) return false
        if (label != other.label) return false
        if (custom != other.custom) return false
        if (onClick != other.onClick) return false

        return true
    }

    /**
     * Uses the same fields and order as equals, folding each in as 31 * result + fieldHash so
     * equal instances always share a hash.
     */
    override fun hashCode(): Int {
        var result = modifier.hashCode()
        result = 31 * result + appearance.hashCode()
        result = 31 * result + kind.hashCode()
        result = 31 * result + state.hashCode()
        // Disabled adds 1 when true and 0 when false; a null icon or handler likewise adds 0.
        result = 31 * result + (if (disabled) 1 else 0)
        result = 31 * result + (icon?.hashCode() ?: 0)
        result = 31 * result + label.hashCode()
        result = 31 * result + custom.hashCode()
        result = 31 * result + (onClick?.hashCode() ?: 0)
        return result
    }

    /**
     * Prints each property by name, with the handler shown as its default object string.
     */
    override fun toString(): String {
        return "JDSTabItemAttributes(modifier=$modifier, appearance=$appearance, kind=$kind, state=$state" +
            ", disabled=$disabled, icon=$icon, label=$label, custom=$custom, onClick=$onClick)"
    }

}
