/*
 * Renders a badge by flattening its attributes into prop, style and accessibility maps, resolving
 * them into layers for the "BadgeV2" component, and drawing those layers. Nothing is drawn when
 * the presence checker reports the item disabled.
 */
package unnamed

import com.galsavik.ds.compose.core.common.ComposableSlot
import androidx.compose.runtime.Composable
import com.galsavik.ds.compose.core.engine.sdl.common.drawUI
import com.galsavik.ds.compose.core.engine.sdl.sdl_parser.getLayersProps
import kotlinx.collections.immutable.persistentHashMapOf

@Composable
fun JDSBadgeV2(
    item: JDSBadgeV2Attributes,
    presence: ItemPresenceChecker = ItemPresenceChecker.create(),
) {
    // Returning here skips all map building and the drawUI call, so a disabled badge composes
    // nothing.
    if (presence.isDisabled(item)) return
    // Enum-like fields contribute their value, and _hasChildrenSlot carries the presence checker's
    // text for the item.
    val props = linkedMapOf(
        "size" to item.size.value,
        "kind" to item.kind.value,
        "placement" to item.placement.value,
        "_hasChildrenSlot" to presence.presenceText(item),
    )
    val styles = linkedMapOf(
        "offsetLeft" to item.offsetLeft,
        "offsetTop" to item.offsetTop,
        "label" to item.label,
        "image" to item.image,
        "brandKind" to item.brandKind.value,
        "brandEmphasis" to item.brandEmphasis.value,
        "notificationKind" to item.notificationKind.value,
        "border" to item.border,
        "icon" to item.icon,
        "backgroundInfoColor" to item.backgroundInfoColor,
        "informationKind" to item.informationKind.value,
        "color" to item.color.value,
        "appearance" to item.appearance.value,
        "statusKind" to item.statusKind.value,
        "status" to item.status.value,
    )
    val modifiers = persistentHashMapOf(
        "ariaLabel" to item.accessibility.ariaLabel,
    )
    // The children content goes in as a slot keyed "children-slot", passed next to the three maps.
    val ui = getLayersProps(
        "BadgeV2",
        props,
        styles,
        hashMapOf(
            "children-slot" to ComposableSlot(item.children),
        ),
        accessibility = modifiers,
        custom = item.custom,
    )
    // drawUI returns a composable that is invoked at once, in the Normal link state.
    drawUI(
        modifier = item.modifier,
        ui.layersPropsMap,
        ui.layersList,
        LinkState.Normal,
    )()
}
