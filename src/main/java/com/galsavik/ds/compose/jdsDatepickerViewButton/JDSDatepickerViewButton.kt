/*
 * Renders the datepicker view button through the layer engine unless the action reports it hidden.
 * Disabled and selected go in as string triggers, and name and disabled as input data. The
 * action's click lambda and a remembered interaction source are the callbacks. Pressing switches
 * the drawn state between Normal and Active.
 */
package com.galsavik.ds.compose.jdsDatepickerViewButton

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

import unnamed.DatepickerViewButtonAttributes
import unnamed.LinkState

@Composable
fun JDSDatepickerViewButton(item: DatepickerViewButtonAttributes, action: JDSDatepickerViewButtonAction = JDSDatepickerViewButtonAction.create()){
    // With the default action, isHidden is always false, so the button is always drawn.
    if(action.isHidden(item)) return
    // Trigger values are strings, so a disabled item puts "true" here, while props keep the raw
    // Boolean.
    val triggerMap = linkedMapOf<String, String>(
        "disabled" to  item.disabled.toString(),
        "selected" to  item.selected.toString()
    )
    val props =  linkedMapOf<String, Any>(
        "name" to item.name,
        "disabled" to item.disabled
    )
    val mutableInteractionSource = remember { MutableInteractionSource() }
    val isPressed by mutableInteractionSource.collectIsPressedAsState()
    var selectedState by remember { mutableStateOf(LinkState.Normal) }
    // Reflect the pressed state in the visual state
    LaunchedEffect(isPressed) {
        selectedState = if (isPressed) LinkState.Active else LinkState.Normal
    }

    val layers = getLayersProps(
        "DatepickerViewButton",
        triggerMap,
        userInputData = props,
        callbackFunctions = linkedMapOf<String, Any?>(
            "onSelect" to action.createClickAction(item),
            "MutableInteractionSource" to (mutableInteractionSource)
        ),
        custom = item.custom
    )
    drawUI(item.modifier, layers.layersPropsMap, layers.layersList, selectedState)()
}
