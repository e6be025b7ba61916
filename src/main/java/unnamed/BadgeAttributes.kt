package unnamed

import androidx.compose.runtime.Stable
import androidx.compose.ui.Modifier
import com.galsavik.ds.compose.badges.BadgeKind
import com.galsavik.ds.compose.badges.BadgeSize
import com.galsavik.ds.compose.core.common.CoreSlot

/** The older badge attributes that badgeFromItem converts to JDSBadgeAttributes. */
@Deprecated("Please use JDSBadgeAttributes", ReplaceWith("JDSBadgeAttributes"))
@Stable
data class BadgeAttributes(
    val modifier: Modifier = Modifier,
    val size: BadgeSize = BadgeSize.MEDIUM,
    val kind: BadgeKind = BadgeKind.NORMAL,
    val label: String = "",
    val icon: String? = null,
    val custom: String = "",
) : CoreSlot()
