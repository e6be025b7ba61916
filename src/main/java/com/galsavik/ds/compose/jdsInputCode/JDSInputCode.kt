/*
 * Renders a segmented code-entry field whose code is held in a remembered array of
 * single-character cells. The array is seeded from item.value and rewritten by the onChange
 * listener. Each recomposition builds property maps from the item and those cells and passes them
 * with the event listeners to getLayersProps under the "InputCode" key, then draws the result with
 * drawUI. JDSInputCodeBusinessLogic turns the cells into display entries and chooses where focus
 * moves after each edit. Pressing the interaction source switches the link state that is passed to
 * drawUI.
 */
package com.galsavik.ds.compose.jdsInputCode

import androidx.compose.ui.platform.LocalFocusManager

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.focus.FocusDirection
import com.galsavik.ds.compose.core.engine.sdl.common.drawUI
import com.galsavik.ds.compose.core.engine.sdl.sdl_parser.getLayersProps
import kotlinx.collections.immutable.PersistentMap
import kotlinx.collections.immutable.persistentHashMapOf
import unnamed.InputCodeItem
import unnamed.LinkState

@OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
@Composable
fun JDSInputCode(
    item: InputCodeItem,
    businessLogic: JDSInputCodeBusinessLogic = JDSInputCodeBusinessLogic.create()
) {

    // shouldReturn in JDSInputCodeBusinessLogic always returns false, so rendering always
    // continues past here.
    if (businessLogic.shouldReturn(item = item)) return
    // At least six entries, more when item.codeLength is longer; codes() trims or pads it to
    // codeLength for display.
    val code: MutableState<Array<String>> =
        remember { mutableStateOf(Array(maxOf(6, item.codeLength ?: 6)) { "" }) }
    // Clear the cells and refill them from the item's value
    LaunchedEffect(item.value) {
        repeat(code.value.size) { code.value[it] = "" }
        // Assigning a copy gives the state a new array reference so Compose sees the change, and
        // the refill below writes into that new array.
        code.value = code.value.copyOf()
        // Characters beyond the array's size are dropped; a value of 1234567 with six cells fills
        // cells 1 to 6 and loses the 7.
        item.value.toString().toCharArray().forEachIndexed { index, date ->
            if (index < code.value.size) code.value[index] = date.toString()
        }
    }
    val localFocusManager = LocalFocusManager.current

    val composeProps: LinkedHashMap<String, Any?> = linkedMapOf(
        "state" to item.state.value,
        "disabled" to item.disabled.toString(),
    )
    val reactProps: LinkedHashMap<String, Any?> = linkedMapOf(
        "value" to code.value.joinToString("").toIntOrNull(),
        "placeholder" to item.placeholder,
        "helperText" to item.helperText,
        "_codes" to businessLogic.codes(item = item, array = code.value),
        "codeLength" to item.codeLength,
        "stateText" to item.stateText,
        "state" to item.state.value,
        "disabled" to item.disabled,
        "required" to item.required,
        "secureText" to item.secureText,
        "focusRequester" to item.focusRequester
    )

    val source = remember {
        MutableInteractionSource()
    }
    val isPressed: Boolean by source.collectIsPressedAsState()
    // Link state follows the press state
    val linkState = remember { mutableStateOf(LinkState.Normal) }
    LaunchedEffect(isPressed) {
        linkState.value = when {
            isPressed -> LinkState.Active
            else -> LinkState.Normal
        }
    }
    // onChange receives the edited cell's index and its new text. A text exactly codeLength long
    // overwrites the cells from the first one. Any other text changes only the cell at index and
    // lets moveCursor move focus. When codeLength is null the length test never matches.
    val eventListener: LinkedHashMap<String, Any?> = linkedMapOf(
        "onChange" to { index: Int, value: String ->
            if (value.length == (item.codeLength)) {
                // A full-length value fills every cell
                value.toCharArray().forEachIndexed { index, date ->
                    code.value = code.value.copyOf()
                    if (index < code.value.size) code.value[index] = date.toString()
                }
                // After a full-length code, focus leaves the field instead of stepping through the
                // cells.
                localFocusManager.moveFocus(FocusDirection.Exit)
            } else {
                if (value.isEmpty()) {
                    code.value = code.value.copyOf()
                    code.value[index] = ""

                } else {
                    code.value = code.value.copyOf()
                    // Only the first character is kept, so a text of 47 stores 4.
                    code.value[index] = value.take(1)
                }
                // The fallback of 0 matches no index, so without a codeLength a non-empty edit
                // always moves focus forward.
                businessLogic.moveCursor(
                    index = index,
                    data = value,
                    focusManager = localFocusManager,
                    codeLength = item.codeLength ?: 0
                )
            }
            // Empty cells are sent as spaces to keep positions: cells 1,"",3,"","","" give "1 3
            // ". The string covers every cell in the array, which has six cells even when
            // codeLength is smaller.
            item.onChange?.invoke(code.value.joinToString("") {
                if (it.isEmpty()) " " else it
            })
        },
        "onSubmit" to businessLogic.onSubmit(item = item),
        "onFocus" to businessLogic.onFocus(item),
        "MutableInteractionSource" to source
    )
    val accessibilityProps: PersistentMap<String, Any?> = persistentHashMapOf(
        "ariaLabel" to item.accessibility.ariaLabel
    )

    val inputFieldLayout = getLayersProps(
        "InputCode",composeProps,reactProps,null,null,eventListener,accessibilityProps, custom = item.custom
    )
    // drawUI returns a composable, which is invoked here to emit the layout with the current link
    // state.
    return drawUI(item.modifier,inputFieldLayout.layersPropsMap,inputFieldLayout.layersList,linkState.value).invoke()
}
