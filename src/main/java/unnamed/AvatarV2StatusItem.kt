package unnamed

import androidx.compose.runtime.Stable
import androidx.compose.ui.Modifier
import com.galsavik.ds.compose.core.common.CoreSlot
import com.galsavik.ds.compose.jdsAvatarV2Default.JDSAvatarV2DefaultKind
import com.galsavik.ds.compose.jdsAvatarV2Status.JDSAvatarV2StatusKind
import com.galsavik.ds.compose.jdsAvatarV2Status.JDSAvatarV2StatusPlacement
import com.galsavik.ds.compose.jdsAvatarV2Status.JDSAvatarV2StatusSize
import com.galsavik.ds.compose.jdsBadgeV2Status.JDSBadgeV2StatusStatus

/** The label read out for an avatar with a status badge. */
data class AvatarV2StatusAccessibility(val ariaLabel: String = "")

/**
 * Settings of an avatar with a status badge (JDSAvatarV2Status): the avatar (image, initials or
 * icon) and the badge's status, border and placement.
 */
@Stable
data class AvatarV2StatusItem(
    val modifier: Modifier = Modifier,
    val size: JDSAvatarV2StatusSize = JDSAvatarV2StatusSize.Medium,
    val kind: JDSAvatarV2StatusKind = JDSAvatarV2StatusKind.Dot,
    val placement: JDSAvatarV2StatusPlacement = JDSAvatarV2StatusPlacement.Bottom,
    val disabled: Boolean = false,
    val label: String = "",
    val badgeBorder: Boolean = false,
    val badgeStatus: JDSBadgeV2StatusStatus = JDSBadgeV2StatusStatus.entries.first(),
    val avatarImage: String = "",
    val avatarInitials: String = "",
    val avatarKind: JDSAvatarV2DefaultKind = JDSAvatarV2DefaultKind.Icon,
    val accessibility: AvatarV2StatusAccessibility = AvatarV2StatusAccessibility(),
    val custom: String = "",
) : CoreSlot()
