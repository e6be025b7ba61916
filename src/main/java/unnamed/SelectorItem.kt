/*
 * Read-only selector entry whose equals and hashCode both cover label, icon and disabled, so equal
 * items always hash alike; @Stable lets Compose treat instances as stable inputs.
 */
package unnamed

import androidx.compose.runtime.Stable

@Stable
class SelectorItem(
    val label: String = "",
    val icon: Any? = 0,
    val disabled: Boolean = false
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SelectorItem) return false
        if (label != other.label) return false
        if (icon != other.icon) return false
        if (disabled != other.disabled) return false
        return true
    }

    override fun hashCode(): Int {
        var result = label.hashCode()
        // A null icon contributes 0; with defaults, label "" hashes to 0 and Int 0 to 0, so
        // SelectorItem() hashes to 0.
        result = 31 * result + (icon?.hashCode() ?: 0)
        result = 31 * result + (if (disabled) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "JDSSelectorItem(label=$label, icon=$icon, disabled=$disabled)"
    }
}
