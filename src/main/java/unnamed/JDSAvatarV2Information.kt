package unnamed

import androidx.compose.runtime.Composable
import com.galsavik.ds.compose.core.engine.sdl.common.drawUI
import com.galsavik.ds.compose.core.engine.sdl.sdl_parser.getLayersProps
import kotlinx.collections.immutable.persistentHashMapOf

/**
 * An avatar with an information badge, drawn from the AvatarV2Information SDL token: size, kind,
 * placement and disabled as props; the avatar and badge contents as data.
 */
@Composable
fun JDSAvatarV2Information(item: JDSAvatarV2InformationAttributes) {
    val attrs = getLayersProps(
        "AvatarV2Information",
        linkedMapOf(
            "size" to item.size.value,
            "kind" to item.kind.value,
            "placement" to item.placement.value,
            "disabled" to item.disabled.toString(),
        ),
        userInputData = linkedMapOf(
            "avatarImage" to item.avatarImage,
            "avatarKind" to item.avatarKind.value,
            "avatarInitials" to item.avatarInitials,
            "badgeIcon" to item.badgeIcon,
            "label" to item.label,
            "badgeBorder" to item.badgeBorder,
            "badgeColor" to item.badgeColor.value,
            "badgeAppearance" to item.badgeAppearance.value,
        ),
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
