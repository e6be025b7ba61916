/*
 * Draws a vertical stepper from its attributes unless the filter matches the item, building layer
 * properties under the VerticalStepper name from the step items, maximum width, item type value
 * and custom settings.
 */
package unnamed

import androidx.compose.runtime.Composable

import com.galsavik.ds.compose.core.engine.sdl.common.drawUI
import com.galsavik.ds.compose.core.engine.sdl.sdl_parser.getLayersProps

@Composable
public fun JDSVerticalStepper(item: JDSVerticalStepperAttributes, filter: ItemFilter = ItemFilter.create()) {
    // A match means the item is hidden, so nothing is drawn.
    if (filter.matches(item)) {
        return
    }

    val verticalStepperSdl = getLayersProps(
        "VerticalStepper",
        LinkedHashMap(),
        linkedMapOf(
            "stepItems" to item.stepItems,
            "maxWidth" to item.maxWidth,
            "itemsType" to item.itemsType.value,
        ),
        custom = item.custom,
    )

    // drawUI returns a function that the trailing call invokes at once, drawing in the Normal link
    // state.
    drawUI(
        item.modifier,
        verticalStepperSdl.layersPropsMap,
        verticalStepperSdl.layersList,
        LinkState.Normal,
    )()
}
