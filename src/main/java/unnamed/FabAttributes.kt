/*
 * Bundles the settings for a floating action button slot: a modifier, extended and visible flags,
 * an optional icon, a title, a custom string, accessibility data and a click handler. The
 * toString, hashCode and equals methods all cover the same eight properties, so any two equal
 * instances also produce the same hash.
 */
package unnamed

import com.galsavik.ds.compose.core.common.CoreSlot
import androidx.compose.runtime.Stable
import androidx.compose.ui.Modifier

@Stable
class FabAttributes(
    val modifier: Modifier = Modifier,
    val extend: Boolean = true,
    val show: Boolean = true,
    val icon: String? = null,
    val title: String = "",
    val custom: String = "",
    val accessibility: AccessibilityInternal = AccessibilityInternal(),
    val onClick: (() -> Unit)? = null
) : CoreSlot() {

    override fun toString(): String {
        return "JDSFABInternalAttributes(" +
                "modifier=$modifier, " +
                "extend=$extend, " +
                "show=$show, " +
                "icon=$icon, " +
                "title=$title, " +
                "custom=$custom, " +
                "accessibility=$accessibility, " +
                "onClick=$onClick" +
                ")"
    }

    override fun hashCode(): Int {
        var result = modifier.hashCode()
        // Each flag adds 1 or 0 to the 31-multiplier fold, and a null icon or onClick adds 0.
        result = 31 * result + (if (extend) 1 else 0)
        result = 31 * result + (if (show) 1 else 0)
        result = 31 * result + (icon?.hashCode() ?: 0)
        result = 31 * result + title.hashCode()
        result = 31 * result + custom.hashCode()
        result = 31 * result + accessibility.hashCode()
        result = 31 * result + (onClick?.hashCode() ?: 0)
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FabAttributes) return false

        if (modifier != other.modifier) return false
        if (extend != other.extend) return false
        if (show != other.show) return false
        if (icon != other.icon) return false
        if (title != other.title) return false
        if (custom != other.custom) return false
        if (accessibility != other.accessibility) return false
        // Kotlin lambdas compare by reference here, so two attribute sets are unequal if their
        // click handlers are separate lambda instances, even when those lambdas have identical
        // bodies.
        if (onClick != other.onClick) return false

        return true
    }
}
