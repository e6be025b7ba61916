/*
 * Renders one cell of a code input by passing state, user data and callbacks through
 * getLayersProps to drawUI. Typed text is filtered before it reaches onChange. Focus changes write
 * isFocused, which feeds the "_inputFocus" state on the next composition.
 */
package com.galsavik.ds.compose.inputcode

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.platform.LocalFocusManager

import com.galsavik.ds.compose.core.engine.sdl.common.drawUI
import com.galsavik.ds.compose.core.engine.sdl.sdl_parser.getLayersProps
import com.galsavik.ds.compose.inputField.ComponentState

import unnamed.StringCallback
import unnamed.LinkState
import unnamed.FocusCallbackWrapper

@Composable
fun InputCodeItem(
    modifier: Modifier = Modifier,
    disabled: Boolean = false,
    secureText: Boolean = false,
    value: String,
    placeholder: String? = "0",
    onChange: (String) -> Unit,
    onFocus: ((FocusState) -> Unit)? = null,
    state: ComponentState = ComponentState.None
) {
    val isFocused = remember { mutableStateOf(false) }

    // Only empty or numeric input is forwarded
    val onFilterChange = remember(onChange) {
        { data: String ->
            if (data.isEmpty()) {
                onChange(data)
            } else if (data.toIntOrNull() != null) {
                onChange(data)
            }
        }
    }

    // Rebuilt when onFocus changes. It records hasFocus before notifying the caller, so the local
    // flag is already set when the caller runs.
    val onFocusChanged: (FocusState) -> Unit = remember(isFocused, onFocus) {
        { focusState: FocusState ->
            isFocused.value = focusState.hasFocus
            onFocus?.invoke(focusState)
        }
    }

    val focusManager = LocalFocusManager.current

    // Invoked only at the getLayersProps call, so it reads isFocused.value during composition and
    // the cell recomposes when focus changes.
    val stateOption = {
        mapOf(
            "disabled" to disabled.toString(),
            "_inputFocus" to isFocused.value.toString(),
            "state" to state.value,
            "secureText" to secureText.toString()
        )
    }
    val propsToFilter = mapOf(
        "value" to value,
        "placeholder" to placeholder,
        "secureText" to secureText
    )

    // Passes the filtered handler, not onChange, so the rendered field only reports accepted text.
    val event = { mapOf("onChange" to StringCallback(onFilterChange), "onFocus" to FocusCallbackWrapper(onFocusChanged)) }

    // Backspace on an empty item moves focus to the previous item
    val modifierProps = modifier.onKeyEvent {
        if (it.type == KeyEventType.KeyDown && it.key == Key.Backspace && value.isEmpty()) {
            focusManager.moveFocus(FocusDirection.Previous)
            // The key is consumed only when this composition's value is empty; otherwise false
            // lets the event continue to other handlers.
            true
        } else false

    }

    val (layerProps, props) = getLayersProps(
        componentName = "InputCodeItem",
        stateOption(),
        userInputData = propsToFilter,
        callbackFunctions = event()
    )

    // drawUI returns a function, which is called at once here with the key-handling modifier.
    drawUI(modifier = modifierProps, layerProps, props, LinkState.Normal)()
}
