/*
 * Renders an input code item by packing its attributes, focus flag and callbacks into string-keyed
 * maps, then resolving them through getLayersProps under "InputCodeItem" and drawing the layers.
 * Focus changes write the local inputFocus state, which returns as "_inputFocus" on the next
 * recomposition. Presses on the shared interaction source switch the LinkState given to drawUI
 * between Normal and Active.
 */
package com.galsavik.ds.compose.jdsInputCodeItem

import androidx.compose.foundation.interaction.MutableInteractionSource

import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue

import com.galsavik.ds.compose.core.engine.sdl.common.drawUI
import com.galsavik.ds.compose.core.engine.sdl.sdl_parser.getLayersProps

import unnamed.FocusCallbackWrapper
import androidx.compose.ui.focus.FocusState
import unnamed.JDSInputCodeItemAttributes
import unnamed.LayerPropValue
import unnamed.LinkState

@Composable
fun JDSInputCodeItem(
    item: JDSInputCodeItemAttributes,
    handlers: InputCodeItemHandlers = InputCodeItemHandlers.create()
) {
    // Handlers may skip rendering this item entirely
    if (handlers.isSubmitEnabled(item)) {
        return
    }

    // Track input focus state
    var inputFocus by remember { mutableStateOf(false) }

    // Component props mapping
    val props = linkedMapOf(
        "state" to item.state.value,
        "disabled" to item.disabled.toString(),
        "secureText" to item.secureText.toString(),
        "_inputFocus" to inputFocus
    )

    // Other properties mapping
    val otherProps = linkedMapOf<String, Any?>(
        "value" to item.value,
        "placeholder" to item.placeholder,
        "required" to item.required,
        "focusRequester" to item.focusRequester
    )

    // Interaction handling
    val interactionSource = remember { MutableInteractionSource() }
    // The same interaction source is passed to the layers as "MutableInteractionSource", so this
    // observes presses on the rendered input.
    val isPressed = interactionSource.collectIsPressedAsState()
    val state = remember { mutableStateOf<LinkState>(LinkState.Normal) }

    // Keyed on the pressed value, so the effect reruns on each press and release and mirrors it
    // into state.
    LaunchedEffect(isPressed.value) {
        state.value = if (isPressed.value) LinkState.Active else LinkState.Normal
    }

    // Event handlers delegated to factory
    val onChange = handlers.createOnChangeHandler(item)
    // Passed through as-is, unlike onChange, so submitted text is not filtered to digits.
    val onSubmit = handlers.getOnSubmit(item)

    // Remembered per handlers and item, so the focus wrapper keeps one lambda across
    // recompositions. It sets inputFocus before forwarding to the item's onFocus.
    val onFocus = remember(handlers, item) {
        { focusState: FocusState ->
            inputFocus = focusState.hasFocus
            handlers.createOnFocusHandler(item)?.invoke(focusState)
        }
    }

    // Function properties mapping
    val functionProps = linkedMapOf<String, Any?>(
        "onChange" to onChange,
        "onSubmit" to onSubmit,
        "onFocus" to FocusCallbackWrapper(onFocus),
        "MutableInteractionSource" to interactionSource
    )

    // Other metadata
    val others = HashMap<String, LayerPropValue>()

    // Get layers properties
    val layersProps = getLayersProps(
        componentName = "InputCodeItem",
        props,
        userInputData = otherProps,
        childLayerMap = others,
        callbackFunctions = functionProps,
        custom = item.custom
    )

    // Render UI
    drawUI(
        modifier = item.modifier,
        layersProps.layersPropsMap,
        layersProps.layersList,
        state.value
    )()
}
