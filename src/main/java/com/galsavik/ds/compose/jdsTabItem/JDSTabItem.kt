/*
 * Draws one tab item through the layer engine. An item with no icon and an empty label draws
 * nothing. Otherwise its style keys and content go to getLayersProps under the name TabItem, and
 * the resolved layers are drawn with a link state that follows presses.
 */
package com.galsavik.ds.compose.jdsTabItem

import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import com.galsavik.ds.compose.core.engine.sdl.common.drawUI
import com.galsavik.ds.compose.core.engine.sdl.sdl_parser.getLayersProps
import unnamed.JDSTabItemAttributes
import unnamed.LinkState
import androidx.compose.foundation.interaction.MutableInteractionSource

@Composable
fun JDSTabItem(
    item: JDSTabItemAttributes,
    helper: JDSTabItemHelper = JDSTabItemHelper.create(),
) {
    if (helper.hasNoContent(item)) {
        return
    }
    // These are the style keys for the layer lookup. disabled becomes "true" or "false", and
    // linkedMapOf keeps this insertion order.
    val combination = linkedMapOf(
        "appearance" to item.appearance.value,
        "kind" to item.kind.value,
        "state" to item.state.value,
        "disabled" to item.disabled.toString()
    )
    val attributes = linkedMapOf(
        "icon" to item.icon,
        "label" to item.label
    )
    // The source is remembered so that the object passed to the layers and the one read for
    // isPressed stay the same across recompositions.
    val interactionSource = remember { MutableInteractionSource() }
    val isPressed by interactionSource.collectIsPressedAsState()
    val linkState = remember {
        mutableStateOf(LinkState.Normal)
    }
    // Mirror the pressed state into the link state used for drawing.
    LaunchedEffect(isPressed) {
        linkState.value = if (isPressed) LinkState.Active else LinkState.Normal
    }
    // drawUI returns a composable, and the trailing parentheses invoke it at once.
    getLayersProps(
        "TabItem",
        combination,
        attributes,
        null,
        null,
        linkedMapOf(
            "onClick" to helper.onClickOf(item),
            "MutableInteractionSource" to interactionSource
        ),
        custom = item.custom
    ).let { (layersState, outputStates) ->
        drawUI(
            modifier = item.modifier,
            layersState,
            outputStates,
            linkState.value
        )()
    }
}
