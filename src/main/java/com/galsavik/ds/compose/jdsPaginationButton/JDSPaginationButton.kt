/*
 * Renders a pagination button by putting its state value and formatted number text into property
 * maps, then turning them into layers and slots with getLayersProps under the "PaginationButton"
 * name and drawing them. A remembered interaction source is passed along with the click handler,
 * and its press state sets the LinkState used for drawing.
 */
package com.galsavik.ds.compose.jdsPaginationButton

import unnamed.JDSPaginationButtonAttributes

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import com.galsavik.ds.compose.core.engine.sdl.common.drawUI
import com.galsavik.ds.compose.core.engine.sdl.common.getNumberString
import com.galsavik.ds.compose.core.engine.sdl.sdl_parser.getLayersProps
import unnamed.LinkState
@Composable
fun JDSPaginationButton(item: JDSPaginationButtonAttributes) {
    val props = linkedMapOf<String, Any>()
    val layerProps = linkedMapOf<String, Any>()

    props.put("state", item.state.value)

    // The text must parse as an integer: "12" becomes 12 before formatting, while non-numeric text
    // makes toInt throw NumberFormatException.
    layerProps.put("text", getNumberString(item.text.toInt()))

    // remember keeps one source across recompositions, so the instance given to getLayersProps is
    // the one whose presses are observed here.
    val interactionSource = remember { MutableInteractionSource() }
    val isPressed by interactionSource.collectIsPressedAsState()
    var state by remember { mutableStateOf(LinkState.Normal) }

    // Mirror the press state into the visual state used for drawing
    LaunchedEffect(isPressed) {
        state = if (isPressed) LinkState.Active else LinkState.Normal
    }

    val (layers, slots) = getLayersProps(
        "PaginationButton",
        props,
        layerProps,
        callbackFunctions = linkedMapOf("onClick" to item.onClick, "MutableInteractionSource" to interactionSource),
        custom = item.custom
    )

    // drawUI returns a lambda, which the trailing call invokes at once.
    drawUI(item.modifier, layers, slots, state)()
}
