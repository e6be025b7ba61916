/*
 * Renders one carousel pagination dot: its density, kind and active flag become string attributes,
 * which go with the click callback and an interaction source to the SDL layer parser. The parsed
 * layers are then drawn with a LinkState that follows press state.
 */
package com.galsavik.ds.compose.jdsCarouselPaginationItem

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember

import com.galsavik.ds.compose.core.engine.sdl.common.drawUI
import com.galsavik.ds.compose.core.engine.sdl.sdl_parser.getLayersProps

import unnamed.JDSCarouselPaginationItemAttributes
import unnamed.LinkState

@Composable
public fun JDSCarouselPaginationItem(item: JDSCarouselPaginationItemAttributes) {
    // All values are strings, and active is interpolated to "true" or "false".
    val map = mapOf(
        "density" to item.density.value,
        "kind" to item.kind.value,
        "active" to "${item.active}"
    )

    val modifierMap = mutableMapOf<String, Any>()

    val activeState = remember { MutableInteractionSource() }
    // Tracks presses on activeState, not item.active.
    val isActive = activeState.collectIsPressedAsState()
    val pressState = remember {
        mutableStateOf(LinkState.Normal)
    }
    // Re-run on each change of the press flag, so pressState is Active while held and Normal after
    // release.
    LaunchedEffect(isActive.value) {
        pressState.value = if (isActive.value) {
            LinkState.Active
        } else {
            LinkState.Normal
        }
    }

    // collectIsPressedAsState only sees presses emitted into this same source, so handing
    // activeState over under this key is what can move pressState.
    val actionsMap: MutableMap<String, Any?> = mutableMapOf(
        "onDotClick" to item.onDotClick,
        "MutableInteractionSource" to activeState
    )

    val sdlDataLayers = getLayersProps(
        componentName = "CarouselPaginationItem",
        map,
        userInputData = modifierMap,
        callbackFunctions = actionsMap,
        custom = item.custom
    )

    // drawUI returns a function, which is invoked at once with the current press state.
    drawUI(
        modifier = item.modifier,
        sdlDataLayers.layersPropsMap,
        sdlDataLayers.layersList,
        pressState.value
    )()
}
