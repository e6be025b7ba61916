/*
 * Holds the settings a notification badge is built from. The defaults are an extra-small dot with
 * no border and empty label and custom text. Equality and hashing cover the same seven properties,
 * so instances made from equal arguments compare and hash alike.
 */
package unnamed

import com.galsavik.ds.compose.core.common.CoreSlot
import androidx.compose.runtime.Stable
import androidx.compose.ui.Modifier

import com.galsavik.ds.compose.jdsBadgeV2Notification.JDSBadgeV2NotificationKind
import com.galsavik.ds.compose.jdsBadgeV2Notification.JDSBadgeV2NotificationSize

/**
 * Attributes holder for JDSBadgeV2Notification.
 */
@Stable
class JDSBadgeV2NotificationAttributes(
    val modifier: Modifier = Modifier,
    val size: JDSBadgeV2NotificationSize = JDSBadgeV2NotificationSize.XtraSmall,
    val kind: JDSBadgeV2NotificationKind = JDSBadgeV2NotificationKind.Dot,
    val border: Boolean = false,
    val label: String = "",
    val custom: String = "",
    val accessibility: BadgeNotificationAccessibility = BadgeNotificationAccessibility(),
) : CoreSlot() {

    /**
     * Compares property by property and returns false at the first difference; modifier and
     * accessibility are compared with their own equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is JDSBadgeV2NotificationAttributes) return false
        if (modifier != other.modifier) return false
        if (size != other.size) return false
        if (kind != other.kind) return false
        if (border != other.border) return false
        if (label != other.label) return false
        if (custom != other.custom) return false
        if (accessibility != other.accessibility) return false
        return true
    }

    override fun hashCode(): Int {
        var result = modifier.hashCode()
        result = 31 * result + size.hashCode()
        result = 31 * result + kind.hashCode()
        // true adds 1 and false adds 0, so a running result of 5 becomes 156 when bordered and 155
        // otherwise.
        result = 31 * result + (if (border) 1 else 0)
        result = 31 * result + label.hashCode()
        result = 31 * result + custom.hashCode()
        result = 31 * result + accessibility.hashCode()
        return result
    }

    override fun toString(): String = "JDSBadgeV2NotificationAttributes(" +
        "modifier=$modifier, " +
        "size=$size, " +
        "kind=$kind, " +
        "border=$border, " +
        "label=$label, " +
        "custom=$custom, " +
        "accessibility=$accessibility" +
        ")"
}
