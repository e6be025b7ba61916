/*
 * Renders one horizontal step item from SDL layer properties. The filter is checked first and can
 * stop rendering. Otherwise the layers are resolved from the item's direction, items type and
 * state, along with user input data such as label, index, icon and active state. The result is
 * drawn in the normal link state.
 */
package unnamed

import androidx.compose.runtime.Composable
import com.galsavik.ds.compose.core.engine.sdl.common.drawUI
import com.galsavik.ds.compose.core.engine.sdl.sdl_parser.getLayersProps

/**
 * Draws a horizontal step item from its SDL layers. Nothing is drawn when [filter] accepts [item].
 */
@Composable
fun HorizontalStepItem(
    item: HorizontalStepItemModel,
    filter: HorizontalStepItemFilter = HorizontalStepItemFilter.create()
) {
    if (filter.accepts(item)) {
        return
    }
    // State and items type are passed twice, once among the variant keys and once as user input
    // data.
    val layersProps = getLayersProps(
        "HorizontalStepItem",
        linkedMapOf(
                "direction" to item.direction.value,
                "itemsType" to item.itemsType.value,
                "state" to item.state.value,
        ),
        userInputData = linkedMapOf(
                "label" to item.label,
                "index" to item.index,
                "icon" to item.icon,
                "state" to item.state.value,
                "itemsType" to item.itemsType.value,
                "activeState" to item.activeState.value,
        ),
        custom = item.custom
    )
    // The value drawUI returns is invoked at once, so drawing happens inside this composition.
    drawUI(
        item.modifier,
        layersProps.layersPropsMap,
        layersProps.layersList,
        LinkState.Normal
    ).invoke()
}
