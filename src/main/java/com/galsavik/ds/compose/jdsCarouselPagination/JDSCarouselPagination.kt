/*
 * Renders a carousel pagination control by passing its density, items and callbacks to
 * getLayersProps and drawing the returned layers with drawUI. A remembered interaction source
 * reports presses, and a LaunchedEffect turns the pressed flag into an Active or Normal LinkState
 * that drawUI receives. The same interaction source is also placed in the callback map, so the
 * drawn layers share it with the state tracking here.
 */
package com.galsavik.ds.compose.jdsCarouselPagination

import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import com.galsavik.ds.compose.core.engine.sdl.common.drawUI
import com.galsavik.ds.compose.core.engine.sdl.sdl_parser.getLayersProps
import unnamed.JDSCarouselPaginationAttributes
import unnamed.LinkState
import androidx.compose.foundation.interaction.MutableInteractionSource

@Composable
fun JDSCarouselPagination(item: JDSCarouselPaginationAttributes) {
    // Remembered so the pressed state and the callback map refer to one source across
    // recompositions.
    val mutableInteractionSource =
        remember { MutableInteractionSource() }
    val isPressed: Boolean by mutableInteractionSource.collectIsPressedAsState()
    var currentInteractionState by remember { mutableStateOf(LinkState.Normal) }
    // Keyed on isPressed, so the effect reruns on each press or release and sets Active while
    // pressed and Normal otherwise.
    LaunchedEffect(isPressed) {
        currentInteractionState = if (isPressed) LinkState.Active else LinkState.Normal
    }

    val layerProps = getLayersProps(
        "CarouselPagination",
        linkedMapOf(
            Pair("density", item.density.value)
        ),
        linkedMapOf(
            Pair("items", item.items)
        ), callbackFunctions = linkedMapOf(
            Pair("onDotClick", item.onDotClick),
            Pair("MutableInteractionSource", mutableInteractionSource)
        ), custom = item.custom
    )

    // drawUI returns a composable lambda, which the trailing parentheses invoke right away.
    drawUI(item.modifier, layerProps.layersPropsMap, layerProps.layersList, currentInteractionState)()
}
