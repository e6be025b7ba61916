/*
 * Renders the search results component by collecting raw props, logic-derived props and event
 * handlers into maps, resolving them into layer properties for the "SearchResultsInternal" layout,
 * and drawing those layers. One interaction source is shared with the layers through the event
 * map, and its press state drives a link state that is handed to drawUI. The business logic can
 * stop rendering early, before any state is remembered.
 */
package com.galsavik.ds.compose.jdsSearchResultsInternal

import unnamed.JDSSearchResultsInternalAttributes

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import com.galsavik.ds.compose.core.engine.sdl.common.drawUI
import com.galsavik.ds.compose.core.engine.sdl.sdl_parser.getLayersProps
import unnamed.LinkState
@Composable
fun JDSSearchResultsInternal(
    item: JDSSearchResultsInternalAttributes,
    logic: JDSSearchResultsInternalBusinessLogic = JDSSearchResultsInternalBusinessLogic.create(),
) {
    // The logic can only be built through create(), and its shouldReturn always yields false, so
    // rendering always continues past this point.
    if (logic.shouldReturn(item)) return

    // props holds all raw properties passed to the component
    val props = linkedMapOf(
        "appearance" to item.appearance.value,
    )

    // _props holds properties computed on the go using component logic, found in JDSSearchResultsInternalBusinessLogic.kt
    val _props = linkedMapOf(
        "_maxWidth" to logic.maxWidth(item),
        "results" to logic.results(item),
        "headerAction" to item.headerAction,
        "header" to item.header,
        "query" to item.query,
    )

    // interactionSource is used to track presses in order to update the link state
    val interactionSource = remember { MutableInteractionSource() }
    val isPressed by interactionSource.collectIsPressedAsState()
    // Remembered so the link state survives recomposition; it starts as Normal until a press is
    // seen.
    val linkState =
        remember { mutableStateOf(LinkState.Normal) }

    // Keyed on isPressed, the effect restarts on every press change, so a press sets Active and a
    // release sets Normal.
    LaunchedEffect(isPressed) {
        linkState.value = if (isPressed) LinkState.Active else LinkState.Normal
    }

    // _events hold all event handlers associated with the component
    val _events = linkedMapOf(
        "_onContainerClick" to logic.onContainerClick(item),
        "onHeaderActionClick" to logic.onHeaderActionClick(item),
        "onClick" to logic.onClick(item),
        "MutableInteractionSource" to interactionSource,
    )

    // The component name, the three maps and item.custom are resolved together into a props map
    // and a layer list, which are the two inputs drawUI needs.
    val layersProps = getLayersProps(
        "SearchResultsInternal",
        props,
        userInputData = _props,
        callbackFunctions = _events,
        custom = item.custom,
    )

    // drawUI returns a composable lambda, which is invoked right away so the layers are emitted in
    // this composition.
    drawUI(
        modifier = item.modifier,
        layersProps.layersPropsMap,
        layersProps.layersList,
        linkState.value
    ).invoke()
}
