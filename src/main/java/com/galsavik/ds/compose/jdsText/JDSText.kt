/*
 * Renders a text item by splitting its attributes into two ordered maps, style values and user
 * data, and passing them with callbacks to getLayersProps. The args and types it returns go to
 * drawUI together with a link state. That link state follows the press state of a remembered
 * interaction source. Empty text returns before any state is remembered or drawn.
 */
package com.galsavik.ds.compose.jdsText

import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue

import com.galsavik.ds.compose.core.engine.sdl.common.drawUI
import com.galsavik.ds.compose.core.engine.sdl.sdl_parser.getLayersProps

import unnamed.JDSTextAttributes
import unnamed.LinkState
import unnamed.noRippleInteractionSource

@Composable
fun JDSText(
    item: JDSTextAttributes,
    helper: JDSTextHelper = JDSTextHelper.create()
) {
    // Nothing is drawn for empty text, and the return comes before any remember or effect is set
    // up.
    if (helper.isTextEmpty(item)) return
    // The colour goes through resolveColor, so an appearance key ending in "link" such as
    // body_s_link yields primary_60 whatever item.color holds.
    val tempItem =
        linkedMapOf(
            "appearance" to item.appearance.value,
            "color" to helper.resolveColor(item),
            "textAlign" to item.textAlign.value,
            "textDecoration" to item.textDecoration.value
        )
    // The helper turns a null maxLines into Int.MAX_VALUE and raises 0 or negative values to 1.
    val tempData =
        linkedMapOf(
            "text" to item.text,
            "maxLines" to helper.maxLines(item),
            "minLines" to item.minLines,
            "customColor" to item.customColor
        )

    // The same source object is kept across recompositions, so the press state read here comes
    // from the instance handed to getLayersProps.
    val interactionSource = remember { noRippleInteractionSource() }
    val isPressed by interactionSource.collectIsPressedAsState()
    var currentLinkState by remember { mutableStateOf(LinkState.Normal) }
    // Mirror the press state into the link state used for drawing
    LaunchedEffect(isPressed) {
        currentLinkState = if (isPressed) LinkState.Active else LinkState.Normal
    }

    val (args, types) = getLayersProps(
        "Text",
        tempItem,
        userInputData = tempData,
        callbackFunctions = linkedMapOf(
            "onTextLayout" to helper.getOnTextLayout(item),
            "MutableInteractionSource" to interactionSource
        ),
        custom = item.custom
    )

    // drawUI returns a composable lambda, and the trailing call invokes it immediately.
    drawUI(
        modifier = item.modifier,
        args,
        types,
        currentLinkState
    )()
}
