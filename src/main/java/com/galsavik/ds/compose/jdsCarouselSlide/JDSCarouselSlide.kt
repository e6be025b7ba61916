/*
 * Draws a carousel slide: forward, active and a platform tag become string attributes. Click and
 * swipe callbacks and a press-tracking interaction source are gathered into a map. All of these,
 * with the slide's children, go to the SDL parser, and the parsed layers are drawn with a
 * LinkState that follows press state.
 */
package com.galsavik.ds.compose.jdsCarouselSlide

import unnamed.JDSCarouselSlideAttributes
import com.galsavik.ds.compose.core.common.ComposableSlot
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember

import com.galsavik.ds.compose.core.engine.sdl.common.drawUI
import com.galsavik.ds.compose.core.engine.sdl.sdl_parser.getLayersProps

import unnamed.LinkState

/**
 * Carousel slide container.
 *
 * The slide content is passed to the "slide-slot" slot; click and swipe
 * callbacks are resolved through [CarouselSlideActions].
 */
@Composable
public fun JDSCarouselSlide(
    item: JDSCarouselSlideAttributes,
    actions: CarouselSlideActions = CarouselSlideActions.create()
) {
    // Returning here comes before any remember or effect call, so a compact slide draws nothing
    // and keeps no state.
    if (actions.isCompact(item)) return

    // With the default actions, _platform is "tablet".
    val basicAttributes = mapOf(
        "_platform" to actions.getPlatform(item),
        "forward" to "${item.forward}",
        "active" to "${item.active}"
    )

    val modifierAttributes = mutableMapOf<String, Any>()

    val interactionSource = remember { MutableInteractionSource() }
    val isActive = interactionSource.collectIsPressedAsState()
    val pressState = remember { mutableStateOf(LinkState.Normal) }
    // Keyed on the press flag, so pressState is Active while held and Normal otherwise.
    LaunchedEffect(isActive.value) {
        pressState.value = if (isActive.value) LinkState.Active else LinkState.Normal
    }

    // Callbacks may be null when the attributes leave them unset.
    val actionsMap: MutableMap<String, Any?> = mutableMapOf(
        "onClick" to actions.resolveOnClick(item),
        "onSwipeLeft" to actions.resolveOnSwipeLeft(item),
        "onSwipeRight" to actions.resolveOnSwipeRight(item),
        "MutableInteractionSource" to interactionSource
    )

    // Unlike the pagination item, this call also passes a child layer map, which puts the children
    // under the "slide-slot" key.
    val sdlDataLayers = getLayersProps(
        componentName = "CarouselSlide",
        basicAttributes,
        userInputData = modifierAttributes,
        childLayerMap = hashMapOf("slide-slot" to ComposableSlot(item.children)),
        callbackFunctions = actionsMap,
        custom = item.custom
    )

    drawUI(
        modifier = item.modifier,
        sdlDataLayers.layersPropsMap,
        sdlDataLayers.layersList,
        pressState.value
    )()
}
