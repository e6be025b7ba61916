/*
 * Stable data class of avatar options, passed as a CoreSlot. By default it describes a medium,
 * enabled icon avatar with empty initials and custom text, no image, default accessibility and no
 * click handler. Equal field values make two attribute sets equal.
 */
package unnamed

import com.galsavik.ds.compose.core.common.CoreSlot
import androidx.compose.runtime.Stable
import androidx.compose.ui.Modifier
import com.galsavik.ds.compose.jdsAvatarV2Default.JDSAvatarV2DefaultKind
import com.galsavik.ds.compose.jdsAvatarV2Default.JDSAvatarV2DefaultSize

@Stable
data class JDSAvatarV2DefaultAttributes(
    val modifier: Modifier = Modifier,
    val size: JDSAvatarV2DefaultSize = JDSAvatarV2DefaultSize.Medium,
    val kind: JDSAvatarV2DefaultKind = JDSAvatarV2DefaultKind.Icon,
    val disabled: Boolean = false,
    val initials: String = "",
    val image: String? = null,
    val custom: String = "",
    val accessibility: JDSAvatarV2DefaultAccessibility = JDSAvatarV2DefaultAccessibility(),
    val onClick: (() -> Unit)? = null
) : CoreSlot()
