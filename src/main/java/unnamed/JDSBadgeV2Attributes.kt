/*
 * Holds every setting for a badge in one immutable value that extends CoreSlot, with a default for
 * each field so callers pass only what differs. The general fields (size, kind, placement,
 * offsets, label, image, children) sit beside groups typed from the brand, notification,
 * information and status badge packages. Changed settings come from copy(), which keeps all other
 * fields.
 */
package unnamed

import com.galsavik.ds.compose.core.common.CoreSlot

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.galsavik.ds.compose.jdsBadgeV2.JDSBadgeV2Kind
import com.galsavik.ds.compose.jdsBadgeV2.JDSBadgeV2Placement
import com.galsavik.ds.compose.jdsBadgeV2.JDSBadgeV2Size
import com.galsavik.ds.compose.jdsBadgeV2Brand.JDSBadgeV2BrandEmphasis
import com.galsavik.ds.compose.jdsBadgeV2Brand.JDSBadgeV2BrandKind
import com.galsavik.ds.compose.jdsBadgeV2Information.JDSBadgeV2InformationAppearance
import com.galsavik.ds.compose.jdsBadgeV2Information.JDSBadgeV2InformationColor
import com.galsavik.ds.compose.jdsBadgeV2Information.JDSBadgeV2InformationKind
import com.galsavik.ds.compose.jdsBadgeV2Notification.JDSBadgeV2NotificationKind
import com.galsavik.ds.compose.jdsBadgeV2Status.JDSBadgeV2StatusKind
import com.galsavik.ds.compose.jdsBadgeV2Status.JDSBadgeV2StatusStatus

@Stable
data class JDSBadgeV2Attributes(
    val modifier: Modifier = Modifier,
    val size: JDSBadgeV2Size = JDSBadgeV2Size.Medium,
    val kind: JDSBadgeV2Kind = JDSBadgeV2Kind.Information,
    val placement: JDSBadgeV2Placement = JDSBadgeV2Placement.TopStart,
    val children: (@Composable () -> Unit)? = null,
    val offsetLeft: Int? = null,
    val offsetTop: Int? = null,
    val label: String = "",
    val image: String? = null,
    val brandKind: JDSBadgeV2BrandKind = JDSBadgeV2BrandKind.CircleLabel,
    val brandEmphasis: JDSBadgeV2BrandEmphasis = JDSBadgeV2BrandEmphasis.Light,
    val notificationKind: JDSBadgeV2NotificationKind = JDSBadgeV2NotificationKind.Dot,
    val border: Boolean = false,
    val icon: String? = null,
    val backgroundInfoColor: Color? = null,
    val informationKind: JDSBadgeV2InformationKind = JDSBadgeV2InformationKind.Label,
    val color: JDSBadgeV2InformationColor = JDSBadgeV2InformationColor.Default,
    val appearance: JDSBadgeV2InformationAppearance = JDSBadgeV2InformationAppearance.Bold,
    val statusKind: JDSBadgeV2StatusKind = JDSBadgeV2StatusKind.Icon,
    val status: JDSBadgeV2StatusStatus = JDSBadgeV2StatusStatus.Success,
    val custom: String = "",
    val accessibility: JDSBadgeAccessibility = JDSBadgeAccessibility()
) : CoreSlot()
