/*
 * Draws the date picker year view. The loaded years, the onSelect callback and an interaction
 * source are packed into maps, turned into layer props by getLayersProps under the
 * "DatepickerYearView" key, and drawn with drawUI. Presses collected from the interaction source
 * set a LinkState that drawUI receives: Active while pressed and Normal otherwise.
 */
package com.galsavik.ds.compose.jdsDatepickerYearView

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember

import com.galsavik.ds.compose.core.engine.sdl.common.drawUI
import com.galsavik.ds.compose.core.engine.sdl.sdl_parser.getLayersProps

import unnamed.LinkState
import unnamed.YearViewAttributes

@Composable
fun JDSDatepickerYearView(
    item: YearViewAttributes
) {
    val vars = mutableMapOf<String,Any?>()
    val states = mutableMapOf<String,Any?>(
        "loadedYears" to item.loadedYears
    )
    // Remembered so that every recomposition collects presses from the same source that is passed
    // out among the events.
    val mutableInteractionSource = remember { MutableInteractionSource() }
    val pressedYearViewInteraction = mutableInteractionSource.collectIsPressedAsState()
    val YearViewLinkState = remember { mutableStateOf<LinkState>(LinkState.Normal) }
    // Mirror the pressed state into the link state used for drawing
    LaunchedEffect(pressedYearViewInteraction.value) {
        YearViewLinkState.value = when {
            pressedYearViewInteraction.value -> LinkState.Active
            else -> LinkState.Normal
        }
    }
    val events = mutableMapOf<String,Any?>(
        "onSelect" to item.onSelect,
        "MutableInteractionSource" to mutableInteractionSource
    )
    val props = getLayersProps(
        "DatepickerYearView",
        vars,
        states,
        null,
        null,
        events,
        null,
        item.custom,
        false
    )
    // drawUI returns a function, which the trailing parentheses call at once with the current link
    // state.
    drawUI(
        modifier = item.modifier,
        props.layersPropsMap,
        props.layersList,
        YearViewLinkState.value
    )()
}
