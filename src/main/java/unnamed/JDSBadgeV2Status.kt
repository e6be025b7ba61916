package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.ui.Modifier
import com.galsavik.ds.compose.core.common.CoreSlot
import com.galsavik.ds.compose.core.engine.sdl.common.drawUI
import com.galsavik.ds.compose.core.engine.sdl.sdl_parser.getLayersProps
import com.galsavik.ds.compose.jdsBadgeV2Status.JDSBadgeV2StatusKind
import com.galsavik.ds.compose.jdsBadgeV2Status.JDSBadgeV2StatusSize
import com.galsavik.ds.compose.jdsBadgeV2Status.JDSBadgeV2StatusStatus
import kotlinx.collections.immutable.persistentHashMapOf

/** Settings of a status badge (JDSBadgeV2Status). */
@Stable
data class JDSBadgeV2StatusAttributes(
    val modifier: Modifier = Modifier,
    val size: JDSBadgeV2StatusSize = JDSBadgeV2StatusSize.entries.first(),
    val kind: JDSBadgeV2StatusKind = JDSBadgeV2StatusKind.entries.first(),
    val status: JDSBadgeV2StatusStatus = JDSBadgeV2StatusStatus.entries.first(),
    val label: String = "",
    val border: Boolean = false,
    val custom: String = "",
    val accessibility: BadgeStatusAccessibility = BadgeStatusAccessibility(),
) : CoreSlot()

/**
 * A status badge drawn from the BadgeV2Status SDL token, in the way of BadgeV2Notification:
 * size, kind, status and border as props, the label as data.
 */
@Composable
fun JDSBadgeV2Status(item: JDSBadgeV2StatusAttributes) {
    val attrs = getLayersProps(
        "BadgeV2Status",
        linkedMapOf(
            "size" to item.size.value,
            "kind" to item.kind.value,
            "status" to item.status.value,
            "border" to item.border.toString(),
        ),
        userInputData = linkedMapOf("label" to item.label),
        accessibility = persistentHashMapOf("ariaLabel" to item.accessibility.ariaLabel),
        custom = item.custom,
    )
    drawUI(
        modifier = item.modifier,
        attrs.layersPropsMap,
        attrs.layersList,
        LinkState.Normal
    ).invoke()
}
