/*
 * Composable that draws an input field from its attributes. It asks the business logic for the
 * label, slots and callbacks, then packs these with the raw attributes into keyed maps for
 * getLayersProps under the "InputFieldV2" component and renders the returned layers with drawUI. A
 * remembered interaction source is handed to the layers through the callback map, and its press
 * state drives the Normal or Active state passed to drawUI.
 */
package com.galsavik.ds.compose.jdsInputFieldV2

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

import kotlinx.collections.immutable.persistentHashMapOf

import unnamed.InputFieldV2Attributes
import unnamed.InteractionState
import unnamed.SlotItem

@Composable
fun JDSInputFieldV2(
    item: InputFieldV2Attributes, logic: JDSInputFieldV2BusinessLogic =
        JDSInputFieldV2BusinessLogic.create()
) {
    // With the default logic shouldReturn is false, so this early exit is not taken.
    if (logic.shouldReturn(item)) {
        return
    }
    // remember keeps the same source across recompositions; creating a new one each time would
    // lose the press tracking that the layers report into it.
    val interactionSource = remember { MutableInteractionSource() }
    val isPressed by interactionSource.collectIsPressedAsState()
    // Starts as Normal and changes only through the effect below.
    var inputState by remember { mutableStateOf(InteractionState.Normal) }
    // The field is shown as active while it is pressed
    LaunchedEffect(isPressed) {
        inputState = if (isPressed) InteractionState.Active else InteractionState.Normal
    }
    // The first map selects the variant by strings, with disabled as "true" or "false".
    // userInputData carries the field content, and its label comes from logic, so required fields
    // end in " *". The prefix and suffix lists arrive already recoloured, and the same
    // interactionSource observed above is passed in among the callbacks.
    val layersProps = getLayersProps(
        "InputFieldV2", linkedMapOf(
            "size" to item.size.value,
            "type" to item.type.value,
            "state" to item.state.value,
            "disabled" to item.disabled.toString(),
        ), userInputData = linkedMapOf<String, Any?>(
            "dynamicButtonText" to item.dynamicButtonText,
            "id" to item.id,
            "label" to logic.label(item),
            "helperText" to item.helperText,
            "stateText" to item.stateText,
            "dynamicText" to item.dynamicText,
            "value" to item.value,
            "name" to item.name,
            "placeholder" to item.placeholder,
            "maxLength" to item.maxLength,
            "pattern" to item.pattern,
            "required" to item.required,
            "focusRequester" to item.focusRequester,
            "imeAction" to item.imeAction.toString(),
            "capitalization" to item.capitalization.toString(),
        ), childLayerMap = hashMapOf(
            "info-slot" to SlotItem(item.info)
        ), childrenLayerMap = hashMapOf(
            "suffix-slot" to logic.suffix(item), "prefix-slot" to logic.prefix(item)
        ), callbackFunctions = linkedMapOf<String, Any?>(
            "onButtonClick" to logic.onButtonClick(item),
            "onSuffixClick" to logic.onSuffixClick(item),
            "onPrefixClick" to logic.onPrefixClick(item),
            "onChange" to logic.onChange(item),
            "onSubmit" to logic.onSubmit(item),
            "onFocus" to logic.onFocus(item),
            "MutableInteractionSource" to interactionSource
        ), accessibility = persistentHashMapOf(
            "dynamicButtonAriaLabel" to item.accessibility.dynamicButtonAriaLabel,
            "ariaLabel" to item.accessibility.ariaLabel,
        ), custom = item.custom
    )
    // drawUI returns a function, which the trailing () calls at once with the current inputState.
    drawUI(
        modifier = item.modifier,
        layersProps.layersPropsMap,
        layersProps.layersList,
        inputState
    )()
}
