/*
 * Bundles all settings of an avatar into one immutable CoreSlot value, with defaults giving an
 * enabled, medium, icon-kind avatar without an image or click handler.
 */
package unnamed

import com.galsavik.ds.compose.core.common.CoreSlot
import androidx.compose.runtime.Stable
import androidx.compose.ui.Modifier
import com.galsavik.ds.compose.avatar.AvatarKind
import com.galsavik.ds.compose.avatar.AvatarSize

/**
 * Deprecated; the IDE offers JDSAvatarAttributes as the replacement.
 */
@Deprecated(
    "Please use JDSAvatarAttributes",
    ReplaceWith("JDSAvatarAttributes"),
)
@Stable
data class AvatarAttributes(
    val modifier: Modifier = Modifier,
    val kind: AvatarKind = AvatarKind.Icon,
    val size: AvatarSize = AvatarSize.Medium,
    val image: Any? = null,
    val disabled: Boolean = false,
    val initials: String = "",
    val custom: String = "",
    val onClick: (() -> Unit)? = null,
) : CoreSlot()
