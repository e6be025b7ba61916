/*
 * Renders a rating bar by gathering the item's attributes into a config map and a props map,
 * passing them with event callbacks to getLayersProps under the "RatingBar" component name, and
 * drawing the resulting layers with drawUI. The star entities and the label come from the business
 * logic object. A press on the remembered interaction source switches a remembered link state
 * between Active and Normal, and drawUI receives that state on each recomposition.
 */
package com.galsavik.ds.compose.jdsRatingBar

import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import com.galsavik.ds.compose.core.engine.sdl.common.drawUI
import com.galsavik.ds.compose.core.engine.sdl.sdl_parser.getLayersProps
import unnamed.JDSRatingBarAttributes
import unnamed.LinkState
import androidx.compose.foundation.interaction.MutableInteractionSource

@Composable
fun JDSRatingBar(
    item: JDSRatingBarAttributes,
    businessLogic: JDSRatingBarBusinessLogic = JDSRatingBarBusinessLogic.createInstance()
) {
    if (businessLogic.shouldSkip(item)) {
        return
    }
    // Config values are all strings, including disabled, while props keep the raw typed values.
    val config = linkedMapOf(
        "labelPosition" to item.labelPosition.value,
        "type" to item.type.value,
        "size" to item.size.value,
        "state" to item.state.value,
        "disabled" to item.disabled.toString()
    )
    val props = linkedMapOf(
        "supportText" to item.supportText,
        "_label" to businessLogic.buildLabel(item),
        "_items" to businessLogic.buildStars(item),
        "rating" to item.rating,
        "count" to item.count,
        "size" to item.size.value,
        "disabled" to item.disabled,
        "label" to item.label,
        "stateText" to item.stateText,
        "state" to item.state.value
    )
    val interactionSource = remember { MutableInteractionSource() }
    val isClicked = interactionSource.collectIsPressedAsState()
    val linkState = remember { mutableStateOf(LinkState.Normal) }
    // The effect restarts whenever the pressed value changes, so linkState follows each press and
    // each release.
    LaunchedEffect(isClicked.value) {
        linkState.value = if (isClicked.value) LinkState.Active else LinkState.Normal
    }
    val events = linkedMapOf(
        "onChange" to businessLogic.createOnChange(item),
        "MutableInteractionSource" to interactionSource
    )
    val (revisedProps, layers) = getLayersProps(
        componentName = "RatingBar",
        config,
        userInputData = props,
        callbackFunctions = events,
        custom = item.custom
    )
    // drawUI returns something callable, and the trailing () invokes it straight away inside this
    // composable.
    drawUI(
        modifier = item.modifier,
        revisedProps,
        layers,
        linkState.value,
    )()
}
