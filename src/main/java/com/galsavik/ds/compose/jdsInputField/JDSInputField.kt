/*
 * Renders an input field by gathering the item's attributes, some remembered local UI state, event
 * handlers, accessibility values and slot content into maps, which getLayersProps resolves under
 * "InputField" and drawUI then draws. Three remembered values (prefix slot width, focus, password
 * visibility) are written by callbacks in the events map. Compose then recomposes and rebuilds the
 * property maps from the new values. Press state from one shared interaction source picks the
 * LinkState handed to drawUI, and nothing renders when logic.shouldReturn(item) is true.
 */
package com.galsavik.ds.compose.jdsInputField

import unnamed.LinkState

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember

import com.galsavik.ds.compose.core.engine.sdl.common.drawUI
import com.galsavik.ds.compose.core.engine.sdl.sdl_parser.getLayersProps
import com.galsavik.ds.compose.jdsInput.JDSInputType

import kotlinx.collections.immutable.persistentHashMapOf

import unnamed.FocusCallbackWrapper
import unnamed.JDSInputFieldAttributes

@Composable
fun JDSInputField(
    item: JDSInputFieldAttributes,
    logic: JDSInputFieldBusinessLogic = JDSInputFieldBusinessLogic.create()
) {
    // Skip rendering when the business logic says so
    if (logic.shouldReturn(item)) return

    // State management
    val labelOffset = remember { mutableStateOf(0) }
    // Set from the onFocus wrapper's hasFocus and fed to both labelFocus and inputFocus, so label
    // and input focus props always change together.
    val labelIsFocus = remember { mutableStateOf(false) }
    // Flipped only by a suffix click on a Password-type item; it changes both the "type" prop and
    // the suffix slot content.
    val isPasswordVisible = remember { mutableStateOf(false) }

    // State-dependent properties
    val dynamicProps = linkedMapOf(
        "state" to item.state.value,
        "type" to logic.type(item, isPasswordVisible.value),
        "_hasSuffix" to logic.hasSuffix(item),
        "_labelFocus" to logic.labelFocus(item, labelIsFocus.value),
        "disabled" to item.disabled.toString(),
        "_hasPrefix" to logic.hasPrefix(item),
        "_inputFocus" to logic.inputFocus(item, labelIsFocus.value)
    )

    // Common UI properties
    val commonUi = linkedMapOf(
        "id" to item.id,
        "label" to logic.label(item),
        "_labelOffset" to logic.labelOffset(item, labelOffset.value),
        "helperText" to item.helperText,
        "stateText" to item.stateText,
        "value" to item.value,
        "name" to item.name,
        "placeholder" to item.placeholder,
        "maxLength" to item.maxLength,
        "pattern" to item.pattern,
        "required" to item.required,
        "focusRequester" to item.focusRequester,
        "imeAction" to item.imeAction,
        "capitalization" to item.capitalization,
        "semantics" to item.semantics
    )

    // Create interaction source and state
    val interactionSource = remember { MutableInteractionSource() }
    // The same source is passed to the drawn layers through the events map, so presses on the
    // rendered field update this value.
    val isPressed by interactionSource.collectIsPressedAsState()
    val uiStateValue: MutableState<LinkState> = remember { mutableStateOf(LinkState.Normal) }

    // Update visual state based on interaction
    LaunchedEffect(isPressed) {
        // Keyed on isPressed, so the effect reruns on each change: pressed gives Active, released
        // gives Normal.
        uiStateValue.value = if (isPressed) LinkState.Active else LinkState.Normal
    }

    // Callbacks are looked up by key; for example, a prefix slot reporting width 40 stores 40 in
    // labelOffset, which then reaches "_labelOffset" through logic.labelOffset.
    val events = linkedMapOf(
        "onSuffixClick" to {
            // Only toggle password visibility for Password type
            if (item.type == JDSInputType.Password) {
                // The toggle runs before the user's callback, and non-password items skip it but
                // still reach the callback.
                isPasswordVisible.value = !isPasswordVisible.value
            }
            // Always call user's onSuffixClick callback
            item.onSuffixClick?.invoke()
        },
        "onPrefixClick" to logic.onPrefixClick(item),
        "onPrefixSlotWidth" to { width: Int -> labelOffset.value = width },
        "onChange" to logic.onChange(item),
        "onSubmit" to logic.onSubmit(item),
        // Wrap the onFocus callback
        "onFocus" to FocusCallbackWrapper { focusState ->
            labelIsFocus.value = focusState.hasFocus
            // Local focus state is updated first; the user callback is optional and skipped when
            // null.
            item.onFocus?.invoke(focusState)
        },
        "MutableInteractionSource" to interactionSource
    )

    // Only the aria label is forwarded as accessibility data.
    val aria = persistentHashMapOf("ariaLabel" to item.accessibility.ariaLabel)

    val slots = hashMapOf(
        "suffix-slot" to logic.suffix(item, isPasswordVisible.value),
        "prefix-slot" to logic.prefix(item)
    )

    // Get layer properties and draw UI
    val layersProps = getLayersProps(
        "InputField",
        dynamicProps, commonUi, slots, null, events, aria, item.custom
    )

    // drawUI returns a composable that the trailing parentheses invoke immediately.
    drawUI(
        item.modifier,
        layersProps.layersPropsMap,
        layersProps.layersList,
        uiStateValue.value
    )()
}
