/*
 * Holds the settings for a notification avatar as an immutable data class whose properties all
 * have defaults, so callers pass only what differs.
 */
package unnamed

import com.galsavik.ds.compose.core.common.CoreSlot
import androidx.compose.runtime.Stable
import androidx.compose.ui.Modifier
import com.galsavik.ds.compose.jdsAvatarV2Default.JDSAvatarV2DefaultKind
import com.galsavik.ds.compose.jdsAvatarV2Notification.JDSAvatarV2NotificationKind
import com.galsavik.ds.compose.jdsAvatarV2Notification.JDSAvatarV2NotificationSize

/**
 * By default this is a medium dot notification with an icon avatar, no image, no badge border, and
 * empty label, initials and custom text.
 */
@Stable
data class JDSAvatarV2NotificationAttributes(
    val modifier: Modifier = Modifier,
    val size: JDSAvatarV2NotificationSize = JDSAvatarV2NotificationSize.Medium,
    val kind: JDSAvatarV2NotificationKind = JDSAvatarV2NotificationKind.Dot,
    val disabled: Boolean = false,
    val label: String = "",
    val badgeBorder: Boolean = false,
    val avatarImage: String? = null,
    val avatarInitials: String = "",
    val avatarKind: JDSAvatarV2DefaultKind = JDSAvatarV2DefaultKind.Icon,
    val custom: String = "",
    val accessibility: AvatarAccessibility = AvatarAccessibility()
) : CoreSlot()
