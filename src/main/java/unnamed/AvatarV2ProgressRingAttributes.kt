/*
 * Bundles every setting of an avatar progress ring into one immutable data-class value that is a
 * CoreSlot. The defaults give a medium, enabled icon avatar with no image, empty initials, empty
 * custom text and null progress.
 */
package unnamed

import com.galsavik.ds.compose.core.common.CoreSlot
import androidx.compose.runtime.Stable
import androidx.compose.ui.Modifier
import com.galsavik.ds.compose.jdsAvatarV2Default.JDSAvatarV2DefaultKind
import com.galsavik.ds.compose.jdsAvatarV2ProgressRing.JDSAvatarV2ProgressRingSize

@Stable
data class AvatarV2ProgressRingAttributes(
    val modifier: Modifier = Modifier,
    val size : JDSAvatarV2ProgressRingSize = JDSAvatarV2ProgressRingSize.Medium,
    val disabled : Boolean = false,
    val avatarImage : String? = null,
    val avatarInitials : String = "",
    val avatarKind : JDSAvatarV2DefaultKind = JDSAvatarV2DefaultKind.Icon,
    val progress : Int? = null,
    val custom : String = "",
    val accessibility: JDSAvatarV2ProgressRingAccessibility = JDSAvatarV2ProgressRingAccessibility(),
    ) : CoreSlot() {

    /**
     * Replaces the generated toString with a JDS-prefixed name, listing every property in
     * declaration order.
     */
    override fun toString(): String =
        "JDSAvatarV2ProgressRingAttributes(modifier=$modifier, size=$size, disabled=$disabled, avatarImage=" +
            "$avatarImage, avatarInitials=$avatarInitials, avatarKind=$avatarKind, progress=$progress, custom=$custom" +
            ", accessibility=$accessibility)"
}
