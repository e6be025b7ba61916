/*
 * Turns an InputItem into SDL style, data, event-handler and accessibility maps, resolves them
 * into layer properties for the "Input" component, and draws those layers with drawUI. A
 * remembered interaction source is both watched for presses and handed to the SDL layer with the
 * event handlers. While it reports a press, the drawn state switches from LinkState.Normal to
 * LinkState.Active. InputCallbacks decides visibility and supplies the change, submit and focus
 * handlers.
 */
package com.galsavik.ds.compose.jdsInput

import unnamed.LinkState
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import com.galsavik.ds.compose.core.engine.sdl.common.drawUI
import com.galsavik.ds.compose.core.engine.sdl.sdl_parser.getLayersProps
import kotlinx.collections.immutable.persistentHashMapOf
import androidx.compose.foundation.interaction.MutableInteractionSource

/**
 * Composable that renders the JDS Input component.
 *
 * This composable draws the input UI using SDL.
 *
 * NOTE: Project-specific styling (padding, size, etc.) can be applied via the
 * `InputItem.modifier` parameter.
 */
@Composable
fun JDSInput(
    item: InputItem,
    callbacks: InputCallbacks = InputCallbacks.create(),
) {
    // Returning here skips all state setup and drawing; with InputCallbacks, which is final,
    // isHidden is always false, so the component always renders.
    if (callbacks.isHidden(item)) return

    // SDL style properties
    val style = linkedMapOf(
        "textSize" to item.textSize.value,
        "textAlign" to item.textAlign.value,
        "type" to item.type.value,
        "disabled" to item.disabled.toString()
    )

    // SDL data properties
    val data = linkedMapOf(
        "id" to item.id,
        "value" to item.value,
        "placeholder" to item.placeholder,
        "maxLength" to item.maxLength,
        "pattern" to item.pattern,
        "rows" to item.rows,
        "name" to item.name,
        "min" to item.min,
        "letterSpacing" to item.letterSpacing,
        "max" to item.max,
        "required" to item.required,
        "focusRequester" to item.focusRequester,
        "imeAction" to item.imeAction,
        "capitalization" to item.capitalization,
        "semantics" to item.semantics,
    )

    // Remembered so the same instance survives recomposition; it is also passed to SDL under
    // "MutableInteractionSource", so any presses emitted there reach collectIsPressedAsState.
    val interactionSource = remember { MutableInteractionSource() }
    val isPressed by interactionSource.collectIsPressedAsState()
    // Starts at Normal and is kept across recompositions; only the effect below changes it.
    var state by remember { mutableStateOf(LinkState.Normal) }

    // Visual state follows the pressed state
    LaunchedEffect(isPressed) {
        // The effect restarts on every change of isPressed: true gives Active, false goes back to
        // Normal.
        state = if (isPressed) LinkState.Active else LinkState.Normal
    }

    // Event handlers passed to the SDL layer
    val eventHandlers: EventHandlersType = linkedMapOf(
        "onChange" to callbacks.getOnChange(item),
        "onSubmit" to callbacks.getOnSubmit(item),
        "onFocus" to callbacks.getOnFocus(item),
        "MutableInteractionSource" to interactionSource
    )

    // Only ariaLabel from item.accessibility reaches the SDL layer.
    val accessibilityProps: AccessibilityProps = persistentHashMapOf(
        "ariaLabel" to item.accessibility.ariaLabel
    )

    // style is passed positionally as the second argument; the component name selects which layers
    // are built.
    val layersProps = getLayersProps(
        componentName = "Input",
        style,
        userInputData = data,
        callbackFunctions = eventHandlers,
        accessibility = accessibilityProps,
        custom = item.custom
    )

    // drawUI returns a composable lambda, which is invoked at once with the current visual state.
    drawUI(item.modifier, layersProps.layersPropsMap, layersProps.layersList, state)()
}
