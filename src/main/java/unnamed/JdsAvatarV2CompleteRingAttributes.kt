/*
 * Holds the settings for a complete-ring avatar as an immutable data class with defaults, so
 * callers set only the fields they need and use copy to change others.
 */
package unnamed

import com.galsavik.ds.compose.core.common.CoreSlot
import androidx.compose.runtime.Stable
import androidx.compose.ui.Modifier
import com.galsavik.ds.compose.jdsAvatarV2CompleteRing.JDSAvatarV2CompleteRingSize
import com.galsavik.ds.compose.jdsAvatarV2Default.JDSAvatarV2DefaultKind

/**
 * Stable lets Compose skip recomposition when a new instance equals the previous one, and the data
 * class compares every constructor property.
 */
@Stable
data class JDSAvatarV2CompleteRingAttributes(
    val modifier: Modifier = Modifier,
    val size: JDSAvatarV2CompleteRingSize = JDSAvatarV2CompleteRingSize.Medium,
    val disabled: Boolean = false,
    val avatarImage: String? = null,
    val avatarInitials: String = "",
    val avatarKind: JDSAvatarV2DefaultKind = JDSAvatarV2DefaultKind.Icon,
    val custom: String = "",
    val accessibility: JDSAvatarV2CompleteRingAccessibility = JDSAvatarV2CompleteRingAccessibility()

) : CoreSlot()
