package com.galsavik.ds.compose.jdsInputDate

import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import com.galsavik.ds.compose.core.engine.sdl.common.drawUI
import com.galsavik.ds.compose.core.engine.sdl.sdl_parser.getLayersProps
import kotlinx.collections.immutable.persistentHashMapOf
import unnamed.JDSInputDateAttributes
import unnamed.LinkState
import androidx.compose.foundation.interaction.MutableInteractionSource

/**
 * A date input component that combines input fields for day (DD), month (MM), and year (YY)
 * with an optional calendar picker for intuitive date selection.
 *
 * The component uses Adapter Pattern for complex business logic.
 */
@Composable
fun JDSInputDate(
    attributes: JDSInputDateAttributes,
    adapter: InputDateAdapter = InputDateAdapter.create(),
) {
    // Check if component should skip rendering
    if (adapter.shouldSkipRender(attributes)) return

    // Build errors HashMap
    val errors = linkedMapOf(
        "mmError" to attributes.mmError.toString(),
        "yyError" to attributes.yyError.toString(),
        "disabled" to attributes.disabled.toString(),
        "error" to attributes.error.toString(),
        "ddError" to attributes.ddError.toString(),
        "showCalendar" to attributes.showCalendar.toString(),
    )

    // Build values HashMap
    val values = linkedMapOf(
        "helperText" to attributes.helperText,
        "_datepickerOpen" to attributes.openCalendar,
        // Offsets computed by the adapter
        "_offsetX" to adapter.getOffsetX(attributes),
        "_offsetY" to adapter.getOffsetY(attributes),
        "triggerRef" to attributes.triggerRef,
        "min" to attributes.min,
        "max" to attributes.max,
        "label" to attributes.label,
        "ddValue" to attributes.ddValue,
        "errorText" to attributes.errorText,
        "mmValue" to attributes.mmValue,
        "yyValue" to attributes.yyValue,
    )

    // Create interaction source for mouse/touch press states
    val interactionSource = remember { MutableInteractionSource() }
    // Presses come from the interaction source, which is handed to the rendered layers under
    // "MutableInteractionSource" in the callbacks map.
    val isPressed by interactionSource.collectIsPressedAsState()

    // Link state - default or active based on isPressed interaction state
    val linkState = remember { mutableStateOf(LinkState.Normal) }
    // Keyed on isPressed, so it reruns on every press and release. linkState is remembered, so the
    // last value survives recomposition.
    LaunchedEffect(isPressed) {
        // Active only while a press is held. Release returns it to Normal.
        linkState.value = if (isPressed) LinkState.Active else LinkState.Normal
    }

    // Build callbacks HashMap
    val callbacks = linkedMapOf(
        "onCalendarClick" to adapter.getOnCalendarClick(attributes),
        "onDatepickerClose" to adapter.getOnDatepickerClose(attributes),
        "onDatepickerSelect" to adapter.getOnDatepickerSelect(attributes),
        "onDateChange" to adapter.getOnDateChange(attributes),
        "onDateSubmit" to adapter.getOnDateSubmit(attributes),
        "onMonthChange" to adapter.getOnMonthChange(attributes),
        "onMonthSubmit" to adapter.getOnMonthSubmit(attributes),
        "onYearChange" to adapter.getOnYearChange(attributes),
        "onYearSubmit" to adapter.getOnYearSubmit(attributes),
        // Other (Compose-specific)
        "MutableInteractionSource" to interactionSource,
    )

    // Errors and disabled flags go in as "true"/"false" strings. The result is a pair: first is
    // the layer config, second is the hover handler passed to drawUI.
    val layersProps = getLayersProps(
        componentName = "InputDate",
        errors,
        userInputData = values,
        childLayerMap = HashMap(),
        callbackFunctions = callbacks,
        accessibility = persistentHashMapOf(
            "datepickerAriaLabel" to (attributes.accessibility.datepickerAriaLabel),
            "dateAriaLabel" to (attributes.accessibility.dateAriaLabel),
            "monthAriaLabel" to (attributes.accessibility.monthAriaLabel),
            "yearAriaLabel" to (attributes.accessibility.yearAriaLabel),
        ),
        custom = attributes.custom,
        removeEmptyContainers = false,
    )

    // Render SDL layers
    drawUI(
        modifier = attributes.modifier,
        layersProps.layersPropsMap,
        layersProps.layersList,
        linkState.value,
    )()
}
