/*
 * Renders a side panel item. It packs the item's attributes into properties, user data and
 * callbacks, passes them to getLayersProps as "SidePanelItem", and draws the resulting layers with
 * drawUI. A LaunchedEffect turns the interaction source's pressed flag into the LinkState that
 * drawUI receives.
 */
package com.galsavik.ds.compose.jdsSidePanelItem

import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember

import com.galsavik.ds.compose.core.engine.sdl.common.drawUI
import com.galsavik.ds.compose.core.engine.sdl.sdl_parser.getLayersProps

import unnamed.LinkState
import androidx.compose.foundation.interaction.MutableInteractionSource
import unnamed.JDSSidePanelItemAttributes

@Composable
fun JDSSidePanelItem(
    item: JDSSidePanelItemAttributes
) {

    val properties = linkedMapOf(
        "type" to item.type.value,
        "showSuffix" to item.showSuffix.toString(),
    )

    val sdlTestProps = linkedMapOf(
        "title" to item.title,
        "prefix" to item.prefix,
    )

    val events = linkedMapOf<String, Any?>(
        "onSuffixClick" to item.onSuffixClick,
    )

    // Remembered so the source and its press tracking survive recomposition. A new source on each
    // recomposition would lose the pressed state.
    val interactionSource = remember { MutableInteractionSource() }
    val isPressed = interactionSource.collectIsPressedAsState()

    val resultState = remember { mutableStateOf(LinkState.Normal) }
    LaunchedEffect(isPressed.value) {
        resultState.value = if (isPressed.value) LinkState.Active else LinkState.Normal
    }

    // The map's values are typed Any?, so the interaction source can be stored next to the
    // callback under this key.
    events.put("MutableInteractionSource", interactionSource)
    val layersProps = getLayersProps(
        componentName = "SidePanelItem",
        properties,
        userInputData = sdlTestProps,
        callbackFunctions = events,
        custom = item.custom
    )

    drawUI(
        modifier = item.modifier, layersProps.layersPropsMap, layersProps.layersList,
        resultState.value
    )()
}
