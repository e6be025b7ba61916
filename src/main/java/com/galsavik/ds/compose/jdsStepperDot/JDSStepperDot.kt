package com.galsavik.ds.compose.jdsStepperDot

import androidx.compose.runtime.Composable
import com.galsavik.ds.compose.core.engine.sdl.common.drawUI
import com.galsavik.ds.compose.core.engine.sdl.sdl_parser.getLayersProps
import unnamed.LinkState
import unnamed.StepperDotAttributes

/**
 * A stepper's step marker from the StepperDot SDL token: items type, active state and state
 * select its variant; the step number (index) or icon fill it.
 */
@Composable
fun JDSStepperDot(attributes: StepperDotAttributes) {
    val layerProps = getLayersProps(
        "StepperDot",
        linkedMapOf<String, Any?>(
            "itemsType" to attributes.itemsType.value,
            "activeState" to attributes.activeState.value,
            "state" to attributes.state.value
        ),
        userInputData = linkedMapOf<String, Any?>(
            "index" to attributes.index,
            "icon" to attributes.icon
        ),
        custom = attributes.custom
    )
    drawUI(
        modifier = attributes.modifier,
        layerProps.layersPropsMap,
        layerProps.layersList,
        LinkState.Normal
    )()
}
