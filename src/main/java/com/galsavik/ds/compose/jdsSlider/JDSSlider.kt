/*
 * Renders a slider. SliderPropertyMapper derives clamped numbers, the suffixed value text, the
 * min/max label flag, change handlers and an aria label. These go to getLayersProps as properties,
 * user data, callbacks and accessibility overrides under "Slider". drawUI then draws the layers
 * with a LinkState that follows the press state of a remembered interaction source.
 */
package com.galsavik.ds.compose.jdsSlider

import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember

import com.galsavik.ds.compose.core.engine.sdl.common.drawUI
import com.galsavik.ds.compose.core.engine.sdl.sdl_parser.getLayersProps

import kotlinx.collections.immutable.persistentHashMapOf

import unnamed.LinkState
import androidx.compose.foundation.interaction.MutableInteractionSource
import unnamed.SliderAttributes

@Composable
fun JDSSlider(
    item: SliderAttributes,
    mapper: SliderPropertyMapper = SliderPropertyMapper.createMapper()
) {
    if (mapper.shouldSkipRender(item)) return

    // All values are text except _hideMinMaxLabel, which stays a Boolean and is true only when
    // both labelMin and labelMax are empty.
    val properties = linkedMapOf(
        "state" to item.state.value,
        "editableTextBox" to item.editableTextBox.toString(),
        "disabled" to item.disabled.toString(),
        "_hideMinMaxLabel" to mapper.shouldHideMinMaxLabel(item),
    )

    // min, max and value come from the mapper's clamped numbers, not the raw attributes. A value
    // of 15 with max 10 reaches the layers as 10.
    val sdlTestProps = linkedMapOf(
        "step" to item.step,
        "min" to mapper.coercedMin(item),
        "max" to mapper.coercedMax(item),
        "value" to mapper.coercedValue(item),
        "required" to item.required,
        "helperText" to item.helperText,
        "label" to item.label,
        "labelMax" to item.labelMax,
        "stateText" to item.stateText,
        "state" to item.state.value,
        "id" to item.id,
        "name" to item.name,
        "valueSuffix" to mapper.formatValueWithSuffix(item),
        "placeholder" to item.placeholder,
        "labelMin" to item.labelMin
    )

    val interactionSource = remember { MutableInteractionSource() }
    val isPressed = interactionSource.collectIsPressedAsState()
    val resultState = remember { mutableStateOf(LinkState.Normal) }
    LaunchedEffect(isPressed.value) { resultState.value = if (isPressed.value) LinkState.Active else LinkState.Normal }
    // onValueChange receives Float values directly. onChange receives text, which the mapper
    // parses into a Float before calling the same handler.
    val events = linkedMapOf(
        "onValueChange" to mapper.getOnValueChange(item),
        "onChange" to mapper.createChangeHandler(item),
        "MutableInteractionSource" to interactionSource
    )

    val overriddenByTexts = persistentHashMapOf("ariaLabel" to mapper.buildAriaLabel(item))

    val layersProps = getLayersProps(
        componentName = "Slider", properties, userInputData = sdlTestProps, callbackFunctions = events,
        accessibility = overriddenByTexts, custom = item.custom
    )
    drawUI(
        modifier = item.modifier,
        layersProps.layersPropsMap,
        layersProps.layersList,
        resultState.value
    )()
}
