package unnamed

import androidx.compose.runtime.Composable
import com.galsavik.ds.compose.core.engine.sdl.common.drawUI
import com.galsavik.ds.compose.core.engine.sdl.sdl_parser.getLayersProps

@Composable
fun JDSVerticalStepItem(
    item: VerticalStepItemAttributes,
    stepperDotFilter: StepperDotFilter = StepperDotFilter.defaultFilter()
) {
    // Items the filter ignores draw nothing, and the rest of this function is skipped.
    if (stepperDotFilter.isIgnored(item)) return
    // The first map feeds style variants, the second the data values and the third the content
    // slot. Linked maps keep the insertion order.
    val layersProps = getLayersProps(
        "VerticalStepItem",
        linkedMapOf(
            PairFactory.of("direction", item.direction.value),
            PairFactory.of("state", item.state.value),
            PairFactory.of("_hideChild", stepperDotFilter.isActive(item))
        ),
        linkedMapOf(
            PairFactory.of("label", item.label),
            PairFactory.of("index", item.index),
            PairFactory.of("icon", item.icon),
            PairFactory.of("state", item.state.value),
            PairFactory.of("itemsType", item.itemsType.value),
            PairFactory.of("activeState", item.activeState.value)
        ),
        hashMapOf(
            PairFactory.of("content-slot", item.content)
        ), custom = item.custom
    )
    // drawUI returns a composable that is invoked at once, always in the normal link state.
    drawUI(
        item.modifier,
        layersProps.layers, layersProps.values,
        LinkState.Normal
    )()
}
