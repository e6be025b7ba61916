package unnamed

import com.galsavik.ds.compose.core.common.CoreSlot
import androidx.compose.runtime.Stable
import androidx.compose.ui.Modifier
import com.galsavik.ds.compose.jdsBadge.JDSBadgeKind
import com.galsavik.ds.compose.jdsBadge.JDSBadgeSize

/* Data class that contains the properties that control the attributes of JDSBadge
* @param size controls the size of the JDS Badge component
* @param kind controls the state of the JDS Badge component.
* @param icon controls the icon of the JDS Badge component
* @param label controls the label of the JDS Badge component
*
* */
@Stable
data class JDSBadgeAttributes(
    val modifier: Modifier = Modifier,
    val size: JDSBadgeSize = JDSBadgeSize.Medium,
    val kind: JDSBadgeKind = JDSBadgeKind.Normal,
    val icon: String? = null,
    val label: String = "",
    val custom: String = "",
    val accessibility: JDSBadgeAccessibility = JDSBadgeAccessibility()
) : CoreSlot()
