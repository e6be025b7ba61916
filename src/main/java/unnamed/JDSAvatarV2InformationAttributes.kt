/*
 * Groups every setting for an avatar shown with an information badge into one immutable value that
 * can be passed as a unit. Each property has a default, so callers name only what differs and
 * derive variants with copy. Optional images default to null and text fields to empty strings; the
 * badge-prefixed fields style the badge, the avatar-prefixed ones the avatar.
 */
package unnamed

import com.galsavik.ds.compose.core.common.CoreSlot
import androidx.compose.runtime.Stable
import androidx.compose.ui.Modifier

import com.galsavik.ds.compose.jdsAvatarV2Default.JDSAvatarV2DefaultKind
import com.galsavik.ds.compose.jdsAvatarV2Information.JDSAvatarV2InformationKind
import com.galsavik.ds.compose.jdsAvatarV2Information.JDSAvatarV2InformationPlacement
import com.galsavik.ds.compose.jdsAvatarV2Information.JDSAvatarV2InformationSize
import com.galsavik.ds.compose.jdsBadgeV2Information.JDSBadgeV2InformationAppearance
import com.galsavik.ds.compose.jdsBadgeV2Information.JDSBadgeV2InformationColor

@Stable
data class JDSAvatarV2InformationAttributes(
    val modifier: Modifier = Modifier,
    val size: JDSAvatarV2InformationSize = JDSAvatarV2InformationSize.Medium,
    val kind: JDSAvatarV2InformationKind = JDSAvatarV2InformationKind.Icon,
    val placement: JDSAvatarV2InformationPlacement = JDSAvatarV2InformationPlacement.BottomRight,
    val disabled: Boolean = false,
    val badgeIcon: String? = null,
    val label: String = "",
    val badgeBorder: Boolean = false,
    val badgeColor: JDSBadgeV2InformationColor = JDSBadgeV2InformationColor.Default,
    val badgeAppearance: JDSBadgeV2InformationAppearance = JDSBadgeV2InformationAppearance.Bold,
    val avatarImage: String? = null,
    val avatarKind: JDSAvatarV2DefaultKind = JDSAvatarV2DefaultKind.Icon,
    val avatarInitials: String = "",
    val custom: String = "",
    val accessibility: JDSAvatarV2InformationAccessibility = JDSAvatarV2InformationAccessibility()
) : CoreSlot()
