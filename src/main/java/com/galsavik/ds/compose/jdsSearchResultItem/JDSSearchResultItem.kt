package com.galsavik.ds.compose.jdsSearchResultItem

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
import unnamed.SearchResultItem

/**
 * JDSSearchResultItem.
 */
@Composable
fun JDSSearchResultItem(
    item: SearchResultItem,
    logic: JDSSearchResultItemBusinessLogic = JDSSearchResultItemBusinessLogic.create()
) {
    // Early return if there's no content to render.
    if((logic.shouldReturn(item))) return

    // Initialize empty map for universal properties
    val universalProperties = mutableMapOf<String, Any>()

    // Create SDL props
    val sdlProps = linkedMapOf<String, Any?>(
        "label" to item.label,
        "query" to item.query,
        "_splitLabel" to logic.splitLabel(item),
        "icon" to item.icon // Pass icon property
    )

    // Initialize interaction source and state
    val interactionSource = remember { MutableInteractionSource() }
    // isPressed follows press interactions on this source, which is also handed to the SDL layer
    // under "MutableInteractionSource".
    val isPressed by interactionSource.collectIsPressedAsState()

    // Link state for effects - starts as Normal
    val linkState = remember { mutableStateOf(LinkState.Normal) }

    // Update linkState based on pressed state
    LaunchedEffect(isPressed) {
        // Keyed on isPressed, so the effect restarts on each change: Active while pressed, back to
        // Normal on release.
        linkState.value = if (isPressed) LinkState.Active else LinkState.Normal
    }


    // Create component model using SdlParser
    val componentModel = getLayersProps(
        componentName = "SearchResultItem",
        universalProperties,
        userInputData =  sdlProps,
        callbackFunctions = linkedMapOf(
            "onClick" to logic.onClick(item), // Pass the onClick callback
            "MutableInteractionSource" to interactionSource
        ),
        custom = item.custom
    )

    // drawUI returns a function, which is called here at once to render the layers with the
    // current link state.
    drawUI(
        modifier = item.modifier, // Pass the modifier from SearchResultItem model
        mergedAttributes = componentModel.layersPropsMap,
        hierarchy = componentModel.layersList,
        uiEvents = linkState.value
    )()

}
