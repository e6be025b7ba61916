/*
 * Bundles a notification button's settings into one CoreSlot value. Every setting has a default,
 * so callers pass only what differs. Equality, hashing and the string form each cover all eight
 * constructor properties.
 */
package unnamed

import com.galsavik.ds.compose.core.common.CoreSlot
import androidx.compose.runtime.Stable
import androidx.compose.ui.Modifier
import com.galsavik.ds.compose.jdsNotificationButton.JDSNotificationButtonKind

@Stable
class NotificationButtonAttributes(
    val modifier: Modifier = Modifier,
    val kind: JDSNotificationButtonKind = JDSNotificationButtonKind.Secondary,
    val isDisabled: Boolean = false,
    val icon: String? = null,
    val label: String = "",
    val custom: String = "",
    val accessibility: AccessibilityAttributes = AccessibilityAttributes(),
    val onClick: (() -> Unit)? = null
) : CoreSlot() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NotificationButtonAttributes) return false

        if (modifier != other.modifier) return false
        if (kind != other.kind) return false
        if (isDisabled != other.isDisabled) return false
        if (icon != other.icon) return false
        if (label != other.label) return false
        if (custom != other.custom) return false
        if (accessibility != other.accessibility) return false
        // Lambdas are compared by identity, so two instances holding separately created but
        // identical callbacks are unequal.
        if (onClick != other.onClick) return false

        return true
    }

    /**
     * Keep this in step with equals: it uses the same eight properties, folds the Boolean into 1
     * or 0, and counts a null icon or onClick as 0.
     */
    override fun hashCode(): Int {
        var result = modifier.hashCode()
        result = 31 * result + kind.hashCode()
        result = 31 * result + (if (isDisabled) 1 else 0)
        result = 31 * result + (icon?.hashCode() ?: 0)
        result = 31 * result + label.hashCode()
        result = 31 * result + custom.hashCode()
        result = 31 * result + accessibility.hashCode()
        result = 31 * result + (onClick?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "JDSNotificationButtonAttributes(modifier=$modifier, kind=$kind, isDisabled=$isDisabled, icon=$icon, label=$label, custom=$custom, accessibility=$accessibility, onClick=$onClick)"
    }
}
