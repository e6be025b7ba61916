/*
 * Gathers avatar settings for a CoreSlot: size, kind, initials, image or custom content,
 * accessibility and an optional click handler, defaulting to a medium, enabled, non-clickable icon
 * avatar with no image.
 */
package unnamed

import com.galsavik.ds.compose.core.common.CoreSlot
import androidx.compose.runtime.Stable
import androidx.compose.ui.Modifier
import com.galsavik.ds.compose.jdsAvatar.JDSAvatarKind
import com.galsavik.ds.compose.jdsAvatar.JDSAvatarSize

@Stable
data class JDSAvatarAttributes(
    val modifier: Modifier = Modifier,
    val size: JDSAvatarSize = JDSAvatarSize.Medium,
    val kind: JDSAvatarKind = JDSAvatarKind.Icon,
    val disabled: Boolean = false,
    val isClickable: Boolean = false,
    val initials: String = "",
    val image: String? = null,
    val custom: String = "",
    val accessibility: AvatarAccessibility = AvatarAccessibility(),
    val onClick: (() -> Unit)? = null,
) : CoreSlot()
