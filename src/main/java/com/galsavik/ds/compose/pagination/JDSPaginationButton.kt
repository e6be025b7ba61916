/*
 * Renders a pagination button. It reads the press state of a remembered interaction source, turns
 * it into a link state, and passes that state to drawUI along with the layer properties from
 * getLayersProps. The same interaction source also goes to getLayersProps among the callbacks, so
 * presses on the drawn layers update linkState and redraw the button.
 */
package com.galsavik.ds.compose.pagination

import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import com.galsavik.ds.compose.core.engine.sdl.common.drawUI
import com.galsavik.ds.compose.core.engine.sdl.sdl_parser.getLayersProps
import unnamed.JDSPaginationButtonAttributes
import unnamed.LinkState
import androidx.compose.foundation.interaction.MutableInteractionSource

/**
 * A [JDSPaginationButton] is a button used in a pagination.
 *
 * @param item for customization [JDSPaginationButtonAttributes]
 */
@Composable
fun JDSPaginationButton(
    item: JDSPaginationButtonAttributes
) {
    // Remembered so the same source lasts across recompositions; a new source on each pass would
    // lose the pressed tracking.
    val interactionSource =
        remember { MutableInteractionSource() }

    val isPressed = interactionSource.collectIsPressedAsState()
    val linkState = remember { mutableStateOf(LinkState.Normal) }
    // Keyed on the pressed value, so the effect runs again on each press change: Active while
    // pressed, Normal otherwise.
    LaunchedEffect(isPressed.value) {
        linkState.value = if (isPressed.value) LinkState.Active else LinkState.Normal
    }

    val props =
        getLayersProps(
            "PaginationButton",
            linkedMapOf(
                "state" to item.state.value
            ),
            userInputData = linkedMapOf(
                "text" to item.text
            ),
            HashMap(),
            callbackFunctions = linkedMapOf(
                "onClick" to item.onClick,
                "onFocus" to item.onFocus,
                "onBlur" to item.onBlur,
                "MutableInteractionSource" to interactionSource
            ),
            custom = item.custom
        )

    // drawUI returns a composable lambda, which is invoked right here.
    drawUI(item.modifier, props.layersPropsMap, props.layersList, linkState.value).invoke()
}
