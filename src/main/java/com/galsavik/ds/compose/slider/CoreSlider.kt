/*
 * Three deprecated JDSSlider overloads adapt older call styles to attribute objects and pass them
 * along. The Int and Float overloads each keep a local copy of the value, pack their parameters
 * into SliderAttributes2 and forward it to a JDSSlider overload that takes that type. The
 * SliderAttributes2 overload repacks the fields into SliderAttributes and hands them to the
 * JDSSlider overload that takes that type.
 */
package com.galsavik.ds.compose.slider

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.galsavik.ds.compose.inputField.ComponentState
import com.galsavik.ds.compose.jdsSlider.JDSSlider
import com.galsavik.ds.compose.jdsSlider.SliderPropertyMapper
import unnamed.SliderAttributes
import unnamed.SliderAttributes2

@Deprecated("Please use JDSSlider with item param")
@Composable
fun JDSSlider(
    modifier: Modifier = Modifier,
    min: Int,
    max: Int,
    step: Int = 5,
    labelMin: String = "",
    labelMax: String = "",
    editableTextBox: Boolean = false,
    state: ComponentState = ComponentState.Clear,
    stateText: String = "",
    disabled: Boolean = false,
    label: String = "",
    helperText: String = "",
    valueSuffix: String = "",
    value: Number,
    onValueChange: (Int) -> Unit = {}
) {
    // The remembered copy lets the slider show each drag at once, even when the caller does not
    // pass the new value back. It starts as the caller's Number and is later overwritten with
    // Floats from the callback.
    val internalUnmanagedValue = remember { mutableStateOf(value) }
    // The effect restarts whenever the caller's value changes by equals and then replaces the
    // local copy. A caller value of Int 5 and a dragged Float 5.0 are not equal.
    LaunchedEffect(value) {
        internalUnmanagedValue.value = value
    }
    // The callback passes toInt to the caller, which truncates toward zero (7.9 becomes 7), while
    // the local copy keeps 7.9. The placeholder is always empty.
    JDSSlider(
        SliderAttributes2(
            modifier = modifier,
            min = min.toFloat(),
            max = max.toFloat(),
            step = step,
            labelMin = labelMin,
            labelMax = labelMax,
            editableTextBox = editableTextBox,
            state = state,
            stateText = stateText,
            disabled = disabled,
            label = label,
            placeholder = "",
            helperText = helperText,
            valueSuffix = valueSuffix,
            value = internalUnmanagedValue.value.toFloat(),
            onValueChange = { it: Float ->
                internalUnmanagedValue.value = it
                onValueChange(it.toInt())
            }
        )
    )
}

/**
 * The JvmName gives this Float-callback overload its own JVM method name.
 */
@Deprecated("Please use JDSSlider with item param")
@Composable
@JvmName("floatReturnOnValueChange")
fun JDSSlider(
    modifier: Modifier = Modifier,
    min: Float,
    max: Float,
    step: Int = 5,
    labelMin: String = "",
    labelMax: String = "",
    editableTextBox: Boolean = false,
    state: ComponentState = ComponentState.Clear,
    stateText: String = "",
    disabled: Boolean = false,
    label: String = "",
    helperText: String = "",
    valueSuffix: String = "",
    value: Number,
    onValueChange: (Float) -> Unit = {}
) {
    val internalUnmanagedValue = remember { mutableStateOf(value) }
    LaunchedEffect(value) {
        internalUnmanagedValue.value = value
    }
    // Bounds and the callback value go through as Floats with no conversion.
    JDSSlider(
        SliderAttributes2(
            modifier = modifier,
            min = min,
            max = max,
            step = step,
            labelMin = labelMin,
            labelMax = labelMax,
            editableTextBox = editableTextBox,
            state = state,
            stateText = stateText,
            disabled = disabled,
            label = label,
            placeholder = "",
            helperText = helperText,
            valueSuffix = valueSuffix,
            value = internalUnmanagedValue.value.toFloat(),
            onValueChange = {
                internalUnmanagedValue.value = it
                onValueChange(it)
            }
        )
    )
}
@Deprecated("Please use JDSSlider with JDSSliderAttributes param")
@Composable
fun JDSSlider(
    item: SliderAttributes2,
    sliderProperties: SliderPropertyMapper = SliderPropertyMapper.createMapper()
){
    JDSSlider(
        item.let {
            // The state goes through ComponentState.convert, required is fixed to false and id is
            // empty. The same callback is set as both onChange and onValueChange.
            SliderAttributes(
                modifier = it.modifier,
                editableTextBox = it.editableTextBox,
                disabled = it.disabled,
                state = ComponentState.convert(it.state),
                step = it.step,
                min = it.min,
                max = it.max,
                value = it.value,
                required =  false,
                helperText = it.helperText,
                label = it.label,
                labelMax = it.labelMax,
                stateText = it.stateText,
                id = "",
                valueSuffix = it.valueSuffix,
                placeholder = it.placeholder,
                labelMin = it.labelMin,
                custom = it.custom,
                onChange = it.onValueChange,
                onValueChange = it.onValueChange
            )
        }
    )
}
