/*
 * Renders the search-results component by packing its attributes into three ordered maps
 * (appearance params, layout values and event callbacks) and turning them into layers and props
 * through getLayersProps under the "SearchResults" key. JDSSearchResultsBusinessLogic supplies the
 * derived values and callbacks. A remembered interaction source tracks presses, and a
 * LaunchedEffect mirrors the pressed state into a LinkState that is handed to drawUI with the
 * layers.
 */
package com.galsavik.ds.compose.jdsSearchResults

import unnamed.JDSSearchResultsAttributes

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import com.galsavik.ds.compose.core.engine.sdl.common.drawUI
import com.galsavik.ds.compose.core.engine.sdl.sdl_parser.getLayersProps
import unnamed.LinkState
@Composable
fun JDSSearchResults(
    item: JDSSearchResultsAttributes,
    logic: JDSSearchResultsBusinessLogic = JDSSearchResultsBusinessLogic.create(),
) {

    // The logic can skip rendering entirely here; the default logic always returns false, so
    // nothing is skipped.
    if (logic.shouldReturn(item)) return

    // linkedMapOf keeps insertion order, and every value is a string, so the boolean open flag is
    // converted with toString.
    val params = kotlin.collections.linkedMapOf(
        "appearance" to item.appearance.value,
        "open" to item.open.toString(),
    )

    val layout = kotlin.collections.linkedMapOf(
        "offsetX" to item.offsetX,
        "offsetY" to item.offsetY,
        "_maxWidth" to logic.maxWidth(item),
        "header" to item.header,
        "headerAction" to item.headerAction,
        "results" to logic.results(item),
        "query" to item.query
    )

    // The explicit Any? value type lets null callbacks be stored, as the default logic does for
    // _onClose and _onContainerClick.
    val events = kotlin.collections.linkedMapOf<String, Any?>(
        "_onClose" to logic.onClose(item),

        "onHeaderActionClick" to logic.onHeaderActionClick(item),
        "onClick" to logic.onClick(item),

        "_onContainerClick" to logic.onContainerClick(item)
    )

    val interactionSource = remember { MutableInteractionSource() }
    val isPressed = interactionSource.collectIsPressedAsState()
    // Remembered so the link state survives recomposition instead of resetting to Normal on every
    // pass.
    var linkState: MutableState<LinkState> = remember {
        mutableStateOf(LinkState.Normal)
    }

    // Keyed on the pressed value, so it reruns on each press change: a press sets Active and a
    // release sets Normal.
    LaunchedEffect(isPressed.value) {
        linkState.value = if (isPressed.value) {
            LinkState.Active
        } else {
            LinkState.Normal
        }
    }

    // The interaction source travels with the events so the drawn UI can report presses back into
    // isPressed.
    events["MutableInteractionSource"] = interactionSource

    val (layers, props) = getLayersProps(
        "SearchResults",
        params,
        layout,
        null,
        null,
        events,
        null,
        item.custom
    )

    // drawUI returns a composable lambda, which is invoked at once.
    drawUI(item.modifier, layers, props, linkState.value)()
}
