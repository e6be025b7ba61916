/*
 * Holds every setting for a version-two avatar as one immutable value: size, kind, disabled state,
 * image or initials, several badge variants with their own look and placement, progress, segments,
 * accessibility and a click handler. Every property has a default, so callers set only what
 * differs and derive variants with the generated copy. Extending CoreSlot lets it go wherever that
 * type is expected.
 */
package unnamed

import com.galsavik.ds.compose.core.common.CoreSlot
import androidx.compose.runtime.Stable
import androidx.compose.ui.Modifier
import com.galsavik.ds.compose.jdsAvatarV2.JDSAvatarV2Kind
import com.galsavik.ds.compose.jdsAvatarV2.JDSAvatarV2Size
import com.galsavik.ds.compose.jdsAvatarV2Default.JDSAvatarV2DefaultKind
import com.galsavik.ds.compose.jdsAvatarV2Information.JDSAvatarV2InformationKind
import com.galsavik.ds.compose.jdsAvatarV2Information.JDSAvatarV2InformationPlacement
import com.galsavik.ds.compose.jdsAvatarV2Notification.JDSAvatarV2NotificationKind
import com.galsavik.ds.compose.jdsAvatarV2Status.JDSAvatarV2StatusKind
import com.galsavik.ds.compose.jdsAvatarV2Status.JDSAvatarV2StatusPlacement
import com.galsavik.ds.compose.jdsBadgeV2Information.JDSBadgeV2InformationAppearance
import com.galsavik.ds.compose.jdsBadgeV2Information.JDSBadgeV2InformationColor
import com.galsavik.ds.compose.jdsBadgeV2Status.JDSBadgeV2StatusStatus

/**
 * Stable tells Compose that equal instances stay equal, so it can skip recomposing on an equal
 * value; generated equality covers every property, so a freshly created onClick lambda or
 * different Modifier makes otherwise identical values unequal.
 */
@Stable
data class JDSAvatarV2Attributes(
    val modifier: Modifier = Modifier,
    val size: JDSAvatarV2Size = JDSAvatarV2Size.Medium,
    val kind: JDSAvatarV2Kind = JDSAvatarV2Kind.Default,
    val disabled: Boolean = false,
    val badgeLabel: String = "",
    val image: String? = null,
    val initials: String = "",
    val avatarKind: JDSAvatarV2DefaultKind = JDSAvatarV2DefaultKind.Icon,
    val badgeBorder: Boolean = false,
    val informationBadgeIcon: String? = null,
    val informationBadgeColor: JDSBadgeV2InformationColor = JDSBadgeV2InformationColor.Default,
    val informationBadgeAppearance: JDSBadgeV2InformationAppearance = JDSBadgeV2InformationAppearance.Bold,
    val informationBadgeKind: JDSAvatarV2InformationKind = JDSAvatarV2InformationKind.Icon,
    val informationBadgePlacement: JDSAvatarV2InformationPlacement = JDSAvatarV2InformationPlacement.BottomRight,
    val progress: Int? = null,
    val statusBadgeStatus: JDSBadgeV2StatusStatus = JDSBadgeV2StatusStatus.Success,
    val statusBadgeKind: JDSAvatarV2StatusKind = JDSAvatarV2StatusKind.Dot,
    val statusBadgePlacement: JDSAvatarV2StatusPlacement = JDSAvatarV2StatusPlacement.Bottom,
    val notificationBadgeKind: JDSAvatarV2NotificationKind = JDSAvatarV2NotificationKind.Dot,
    val segmentCount: Int? = null,
    val custom: String = "",
    val accessibility: AvatarV2Accessibility = AvatarV2Accessibility(),
    val onClick: (() -> Unit)? = null,
) : CoreSlot()
