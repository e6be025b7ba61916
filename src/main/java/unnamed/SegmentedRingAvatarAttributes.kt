/*
 * Holds the settings a segmented-ring avatar is built from, defaulting to medium size, icon kind,
 * no count and no image. Equality, hashing and the string form each cover the same eleven
 * properties, so equal instances also hash alike.
 */
package unnamed

import com.galsavik.ds.compose.core.common.CoreSlot
import androidx.compose.runtime.Stable
import androidx.compose.ui.Modifier

import com.galsavik.ds.compose.jdsAvatarV2Default.JDSAvatarV2DefaultKind
import com.galsavik.ds.compose.jdsAvatarV2SegmentedRing.JDSAvatarV2SegmentedRingSize

@Stable
class JDSAvatarV2SegmentedRingAttributes(
    val modifier: Modifier = Modifier,
    val size: JDSAvatarV2SegmentedRingSize = JDSAvatarV2SegmentedRingSize.Medium,
    val disabled: Boolean = false,
    val startAngle: String = "",
    val endAngle: String = "",
    val count: Int? = null,
    val avatarImage: String? = null,
    val avatarInitials: String = "",
    val avatarKind: JDSAvatarV2DefaultKind = JDSAvatarV2DefaultKind.Icon,
    val custom: String = "",
    val accessibility: JDSAvatarV2SegmentedRingAccessibility =
        JDSAvatarV2SegmentedRingAccessibility(),
) : CoreSlot() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is JDSAvatarV2SegmentedRingAttributes) return false
        if (modifier != other.modifier) return false
        if (size != other.size) return false
        if (disabled != other.disabled) return false
        // The angles are Strings, so they match only as text: "90" and "90.0" count as different.
        if (startAngle != other.startAngle) return false
        if (endAngle != other.endAngle) return false
        // count and avatarImage may be null; == treats two nulls as equal and a null as unequal to
        // any value.
        if (count != other.count) return false
        if (avatarImage != other.avatarImage) return false
        if (avatarInitials != other.avatarInitials) return false
        if (avatarKind != other.avatarKind) return false
        if (custom != other.custom) return false
        if (accessibility != other.accessibility) return false
        return true
    }

    override fun hashCode(): Int {
        var result = modifier.hashCode()
        result = 31 * result + size.hashCode()
        // true adds 1 and false adds 0, so a running result of 2 becomes 63 when disabled and 62
        // otherwise.
        result = 31 * result + (if (disabled) 1 else 0)
        result = 31 * result + startAngle.hashCode()
        result = 31 * result + endAngle.hashCode()
        // A null count adds 0, the same as count 0, so those two instances share a hash while
        // still being unequal.
        result = 31 * result + (count?.hashCode() ?: 0)
        result = 31 * result + (avatarImage?.hashCode() ?: 0)
        result = 31 * result + avatarInitials.hashCode()
        result = 31 * result + avatarKind.hashCode()
        result = 31 * result + custom.hashCode()
        result = 31 * result + accessibility.hashCode()
        return result
    }

    /**
     * Lists every property in declaration order.
     */
    override fun toString(): String = "JDSAvatarV2SegmentedRingAttributes(" +
        "modifier=$modifier, " +
        "size=$size, " +
        "disabled=$disabled, " +
        "startAngle=$startAngle, " +
        "endAngle=$endAngle, " +
        "count=$count, " +
        "avatarImage=$avatarImage, " +
        "avatarInitials=$avatarInitials, " +
        "avatarKind=$avatarKind, " +
        "custom=$custom, " +
        "accessibility=$accessibility" +
        ")"
}
