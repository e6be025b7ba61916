/*
 * Renders a menu block, but only when the business logic says there are items to show. It builds
 * three ordered maps: variant (open), attributes (offsets, sizes, items, selection) and events
 * (callbacks plus the interaction source). It hands them to getLayersProps under the "MenuBlock"
 * name, then draws the returned layers with drawUI. A press flag read from the interaction source
 * is turned into a LinkState, so the layers can draw as Active while pressed.
 */
package com.galsavik.ds.compose.jdsMenuBlock

import unnamed.LinkState
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember

import com.galsavik.ds.compose.core.engine.sdl.common.drawUI
import com.galsavik.ds.compose.core.engine.sdl.sdl_parser.getLayersProps

import unnamed.JDSMenuBlockAttributes

@Composable
fun JDSMenuBlock(
    item: JDSMenuBlockAttributes,
    logic: JDSMenuBlockBusinessLogic = JDSMenuBlockBusinessLogic.create()
) {
    // With an empty items list nothing below is composed, including the remembered interaction
    // source and press state.
    if(logic.shouldReturn(item)) return
    val variantConfig = linkedMapOf(
        "open" to item.open.toString()
    )
    val attributesConfig = linkedMapOf(
        "offsetX" to logic.offsetX(item),
        "offsetY" to logic.offsetY(item),
        "maxHeight" to item.maxHeight,
        "maxWidth" to item.maxWidth,
        "minWidth" to logic.minWidth(item),
        "items" to item.items,
        "selectedIndex" to item.selectedIndex
    )
    val interactionSource = remember { MutableInteractionSource() }
    val pressedState = interactionSource.collectIsPressedAsState()
    val pressState: MutableState<LinkState> = remember {
        mutableStateOf(LinkState.Normal)
    }
    // Keyed on the pressed flag, so it reruns only when that flag flips; the new LinkState reaches
    // drawUI on the next recomposition.
    LaunchedEffect(key1 = pressedState.value) {
        pressState.value = if (pressedState.value) LinkState.Active else LinkState.Normal
    }

    val eventsConfig = linkedMapOf(
        "onClose" to logic.onClose(item),
        "onClick" to logic.onClick(item),
        "onSelect" to logic.onSelect(item),
        "MutableInteractionSource" to interactionSource
    )

    val result = getLayersProps(
        "MenuBlock",
        variantConfig,
        userInputData = attributesConfig,
        callbackFunctions = eventsConfig,
        custom = item.custom
    )

    // drawUI returns a composable function, which the trailing () calls right away.
    drawUI(
        modifier = item.modifier,
        result.layersPropsMap,
        result.layersList,
        pressState.value,
    )()
}
