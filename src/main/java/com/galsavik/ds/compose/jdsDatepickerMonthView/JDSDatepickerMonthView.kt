/*
 * Renders the datepicker month view through the layer engine. The item's months go in as input
 * data. Its onSelect callback and a remembered interaction source go in as callbacks. The engine's
 * layers are then drawn with a visual state that follows the press state. The trigger map is
 * passed empty.
 */
package com.galsavik.ds.compose.jdsDatepickerMonthView

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue

import com.galsavik.ds.compose.core.engine.sdl.common.drawUI
import com.galsavik.ds.compose.core.engine.sdl.sdl_parser.getLayersProps

import unnamed.JDSDatepickerMonthViewAttributes
import unnamed.LinkState

@Composable
fun JDSDatepickerMonthView(item: JDSDatepickerMonthViewAttributes){
    val triggerMap = mutableMapOf<String, Any>()
    val props =  linkedMapOf<String, Any>(
        "months" to item.months
    )
    // Remembered so the same source survives recomposition. It is handed to the engine under the
    // MutableInteractionSource key, and isPressed reads presses reported to it.
    val mutableInteractionSource = remember { MutableInteractionSource() }
    val isPressed by mutableInteractionSource.collectIsPressedAsState()
    var selectedState by remember { mutableStateOf(LinkState.Normal) }
    // Reflect the pressed state in the visual state
    LaunchedEffect(isPressed) {
        selectedState = if (isPressed) LinkState.Active else LinkState.Normal
    }

    val layers = getLayersProps(
        "DatepickerMonthView",
        triggerMap,
        userInputData = props,
        callbackFunctions = linkedMapOf<String, Any?>(
            "onSelect" to item.onSelect,
            "MutableInteractionSource" to (mutableInteractionSource)
        ),
        custom = item.custom
    )
    // drawUI returns something invocable, and the trailing () invokes it at once.
    drawUI(item.modifier, layers.layersPropsMap, layers.layersList, selectedState)()
}
