/*
 * Draws the datepicker header through the layer-based UI engine. The state and the boolean flags
 * become variant entries, year and month become user input, and the four click callbacks plus an
 * interaction source become callback functions. getLayersProps resolves these for the
 * "DatepickerHeader" layout, and drawUI renders the result with the current link state.
 */
package com.galsavik.ds.compose.jdsDatepickerHeader

import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import com.galsavik.ds.compose.core.engine.sdl.common.drawUI
import com.galsavik.ds.compose.core.engine.sdl.sdl_parser.getLayersProps
import unnamed.JdsDatepickerHeaderAttributes
import unnamed.LinkState
import androidx.compose.foundation.interaction.MutableInteractionSource

@Composable
fun JDSDatepickerHeader(
    item: JdsDatepickerHeaderAttributes,
    actions: DatepickerHeaderActions = DatepickerHeaderActions.create()
) {
    if (actions.shouldSkip(item)) return
    // Each boolean is turned into a string, for example true becomes "true", so every variant
    // value is a string.
    val variants = linkedMapOf<String, Any?>(
        "state" to  item.state.value,
        "yearSelectable" to  item.yearSelectable.toString(),
        "monthSelectable" to  item.monthSelectable.toString(),
        "showArrows" to  item.showArrows.toString(),
    )
    val props = linkedMapOf<String, Any?>("year" to item.year,
    "month" to item.month,
    )
    val interactionSource = remember { MutableInteractionSource() }
    val isPressed by interactionSource.collectIsPressedAsState()
    val linkState = remember { mutableStateOf(LinkState.Normal) }
    // Keyed on isPressed, so it runs again on each press change: a press sets Active and a release
    // sets Normal. The same interaction source is handed to getLayersProps below.
    LaunchedEffect(isPressed) {
        linkState.value = when {
            isPressed -> LinkState.Active
            else -> LinkState.Normal
        }
    }
    val (localProps, localVariants    ) = getLayersProps(
         "DatepickerHeader",
         variants,
         userInputData = props,
         callbackFunctions = linkedMapOf<String, Any?>(
        "onNext" to actions.nextClickAction(item),
        "onYearClick" to actions.yearClickAction(item),
        "onPrev" to actions.prevClickAction(item),
        "onMonthClick" to actions.monthClickAction(item),
        "MutableInteractionSource" to interactionSource,
    ),
         custom = item.custom,
         removeEmptyContainers = false
    )

     // drawUI returns a function, which is called at once here so the header is drawn inside this
     // composable.
     drawUI(modifier = item.modifier, localProps, localVariants, linkState.value)()
}
