/*
 * Renders a badge through the SDL engine, and draws nothing when the helper reports empty text. It
 * passes getLayersProps the name "Badge" along with size, kind, the helper's icon flag, icon,
 * label, aria label and item.custom. drawUI returns a composable lambda that is invoked
 * immediately in the Normal link state.
 */
package unnamed

import androidx.compose.runtime.Composable
import com.galsavik.ds.compose.core.engine.sdl.common.drawUI
import com.galsavik.ds.compose.core.engine.sdl.sdl_parser.getLayersProps
import kotlinx.collections.immutable.persistentHashMapOf

@Composable
fun JDSBadge(item: JDSBadgeAttributes, helper: ItemStateHelper = ItemStateHelper.create()) {
    //if the text is empty, then return and draw nothing
    if (helper.isItemTextEmpty(item)) return

    val (layers, props) = getLayersProps(
        "Badge",
        linkedMapOf(
            "size" to item.size.value,
            "kind" to item.kind.value,
            "_hasIcon" to helper.getNonEmptyFlag(item)
        ),
        linkedMapOf(
            "icon" to item.icon,
            "label" to item.label
        ),
        null,
        null,
        null,
        persistentHashMapOf("ariaLabel" to item.accessibility.ariaLabel),
        item.custom
    )
    drawUI(
        item.modifier,
        layers,
        props,
        LinkState.Normal,
    )()
}
