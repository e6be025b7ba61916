/*
 * Renders a horizontal stepper unless the filter rejects the item, passing its layout props and
 * content slot to getLayersProps.
 */
package unnamed

import androidx.compose.runtime.Composable

import com.galsavik.ds.compose.core.engine.sdl.common.drawUI
import com.galsavik.ds.compose.core.engine.sdl.sdl_parser.getLayersProps

@Composable
fun HorizontalStepper(
    item: JDSHorizontalStepperAttributes,
    filter: StepperFilter = StepperFilter.default()
) {
    if (filter.isFiltered(item)) return
    val (container, layerItems) = getLayersProps(
        "HorizontalStepper", mutableMapOf(),
        linkedMapOf(
            "maxWidth" to item.maxWidth,
            "itemsType" to item.itemsType.value,
            "stepItems" to item.stepItems
        ),
        hashMapOf(
            "stepper-content-slot" to item.content
        ),
        null, null, null, item.custom
    )
    // The trailing parentheses call the value that drawUI returns, with the link state fixed to
    // Normal.
    drawUI(item.modifier, container, layerItems, LinkState.Normal)()
}
