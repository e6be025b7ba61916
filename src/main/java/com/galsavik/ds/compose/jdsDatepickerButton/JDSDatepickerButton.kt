/*
 * Renders a datepicker button by putting its click handler, interaction source, state value and
 * text into maps. getLayersProps turns those maps into layers under the "DatepickerButton" key,
 * and drawUI draws the layers. A remembered press flag switches LinkState between Normal and
 * Active, and that state goes to drawUI so the look follows presses.
 */
package com.galsavik.ds.compose.jdsDatepickerButton

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState

import com.galsavik.ds.compose.core.engine.sdl.common.drawUI
import com.galsavik.ds.compose.core.engine.sdl.sdl_parser.getLayersProps

import unnamed.DatepickerButtonProps
import unnamed.LinkState

@Composable
internal fun JDSDatepickerButton(item:DatepickerButtonProps) {
   val clickableProps= linkedMapOf<String, Any?>("onClick" to item.onClick)
    val interactionSource = remember { MutableInteractionSource() }
    var linkState by remember { mutableStateOf(LinkState.Normal) }
    val isPressed by interactionSource.collectIsPressedAsState()

    // Show the active look while the button is pressed
    LaunchedEffect(isPressed) {
        linkState = if (isPressed) {
            LinkState.Active
        } else {
            LinkState.Normal
        }
    }
    // The same source that isPressed collects from goes to the layers under this key, so presses
    // on the drawn UI can reach linkState.
    clickableProps["MutableInteractionSource"]=interactionSource
    val state:MutableMap<String,Any?> = linkedMapOf("state" to item.state.value)
    val textProps:MutableMap<String,Any?> = linkedMapOf("text" to item.text)
    val layers = getLayersProps("DatepickerButton", state, textProps,
        callbackFunctions = clickableProps,custom=item.custom)
    // drawUI gives back a function, and this call invokes it to produce the UI.
    drawUI(item.modifier, layers.layersPropsMap, layers.layersList,linkState).invoke()

}
