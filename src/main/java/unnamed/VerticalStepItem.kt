/*
 * Renders one vertical stepper item: unless the dot filter ignores it, its attributes become layer
 * properties, which are then drawn.
 */
package unnamed

import androidx.compose.runtime.Composable
import com.galsavik.ds.compose.core.engine.sdl.common.drawUI
import com.galsavik.ds.compose.core.engine.sdl.sdl_parser.getLayersProps

@Composable
fun JDSVerticalStepItem(
    item: JDSVerticalStepItemAttributes,
    stepperDotFilter: StepperDotFilter = StepperDotFilter.create()
) {
    // An ignored item returns before any properties are built.
    if (stepperDotFilter.isIgnored(item)) return
    // _hideChild is set from whether the filter reports the item active; item.content fills
    // content-slot.
    val layersProps = getLayersProps(
        "VerticalStepItem",
        linkedMapOf(
            Pair("direction", item.direction.value),
            Pair("state", item.state.value),
            Pair("_hideChild", stepperDotFilter.isActive(item))
        ),
        linkedMapOf(
            Pair("label", item.label),
            Pair("index", item.index),
            Pair("icon", item.icon),
            Pair("state", item.state.value),
            Pair("itemsType", item.itemsType.value),
            Pair("activeState", item.activeState.value)
        ),
        hashMapOf(
            Pair("content-slot", item.content)
        ), custom = item.custom
    )
    // The result of drawUI is invoked at once by the trailing ().
    drawUI(
        item.modifier,
        layersProps.layersPropsMap, layersProps.layersList,
        LinkState.Normal
    )()
}
