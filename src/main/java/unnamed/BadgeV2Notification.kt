/*
 * Renders the BadgeV2Notification component: its size, kind, border, label, aria label and custom
 * values go to getLayersProps, and the returned layers are drawn with drawUI in the Normal link
 * state.
 */
package unnamed

import androidx.compose.runtime.Composable
import com.galsavik.ds.compose.core.engine.sdl.common.drawUI
import com.galsavik.ds.compose.core.engine.sdl.sdl_parser.getLayersProps
import kotlinx.collections.immutable.persistentHashMapOf

@Composable
fun BadgeV2Notification(item: JDSBadgeV2NotificationAttributes){
    val attrs = getLayersProps(
        "BadgeV2Notification",
        linkedMapOf(
            "size" to item.size.value,
            "kind" to item.kind.value,
            "border" to item.border.toString(),
        ),
        userInputData = linkedMapOf("label" to item.label),
        accessibility = persistentHashMapOf(
            "ariaLabel" to item.accessibility.ariaLabel
        ),
        custom = item.custom,
    )
    // drawUI returns a function, which is invoked at once inside this composable.
    drawUI(
        modifier = item.modifier,
        attrs.layersPropsMap,
        attrs.layersList,
        LinkState.Normal
    ).invoke()
}
