/*
 * Renders a radio button through the layer engine. Its attributes are split into geometry and data
 * maps, and getLayersProps combines these with the click handler, accessibility values and custom
 * data. drawUI then draws the result. A remembered interaction source tracks presses, and a
 * launched effect copies them into a link state that drawUI receives, so the drawing follows
 * whether the button is held down.
 */
package com.galsavik.ds.compose.jdsRadioButton

import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember

import com.galsavik.ds.compose.core.engine.sdl.common.drawUI
import com.galsavik.ds.compose.core.engine.sdl.sdl_parser.getLayersProps

import kotlinx.collections.immutable.persistentHashMapOf

import unnamed.JDSRadioButtonAttributes
import unnamed.LinkState
import androidx.compose.foundation.interaction.MutableInteractionSource

@Composable
fun JDSRadioButton(
    item: JDSRadioButtonAttributes, logic: JDSRadioButtonBusinessLogic = JDSRadioButtonBusinessLogic.create()
) {
    // Skips all rendering when the logic says so, including the remembered state below.
    if (logic.shouldReturn(item)) return

    // Values become strings, and a linked map keeps their insertion order.
    val geometryProps = linkedMapOf(
        "size" to item.size.value,
        "checked" to item.checked.toString(),
        "disabled" to item.disabled.toString()
    )
    val dataProps = linkedMapOf(
        "helperText" to item.helperText,
        "label" to item.label,
        "stateText" to item.stateText,
        "state" to item.state.value
    )

    val interactionSource = remember { MutableInteractionSource() }
    val isPressed = interactionSource.collectIsPressedAsState()
    // Starts as Normal and is remembered so it survives recomposition.
    val linkState = remember { mutableStateOf(LinkState.Normal) }

    // Reruns each time the pressed flag flips. For example, pressing sets Active and releasing
    // sets Normal.
    LaunchedEffect(isPressed.value) {
        linkState.value = if (isPressed.value) LinkState.Active else LinkState.Normal
    }

    // The interaction source handed to the layers is the same instance that isPressed reads from.
    val compProps = getLayersProps(
        "RadioButton",
        geometryProps,
        dataProps,
        null,
        null,
        linkedMapOf(
            "onClick" to logic.onClick(item),
            "MutableInteractionSource" to interactionSource
        ),
        persistentHashMapOf<String, Any?>(
            "ariaLabel" to item.accessibility.ariaLabel,
            "_ariaChecked" to logic.ariaChecked(item)
        ),
        item.custom
    )

    // drawUI returns a callable, which is invoked at once with the current link state.
    drawUI(item.modifier, compProps.layersPropsMap, compProps.layersList, linkState.value)()
}
