/*
 * Adapts the legacy spinner API to the newer renderer. The legacy attribute object is read field
 * by field, and its kind, size and label position enums are translated through their convert
 * functions. The remaining fields are copied unchanged into a JDSSpinnerAttributes, which is
 * passed to the aliased renderSpinner.
 */
package com.galsavik.ds.compose.loader.spinner

import androidx.compose.runtime.Composable
import unnamed.JDSSpinnerAttributes
import unnamed.SpinnerAttributes
import unnamed.SweepAngleMapper
import com.galsavik.ds.compose.jdsSpinner.JDSSpinner as renderSpinner

/**
 * Legacy JDSSpinner function (Deprecated).
 *
 * @param attributes SpinnerAttributes data object containing parameters
 * @param sweepAngleMapper Not used
 */
@Composable
@Deprecated(
    message = "Please use JDSSpinner with item param with type as JDSSpinnerAttributes",
)
fun JDSSpinner(
    attributes: SpinnerAttributes,
    sweepAngleMapper: SweepAngleMapper? = SweepAngleMapper.create(),
) {
    // The three convert calls fold both spellings of each legacy constant into one new-API value,
    // so SpinnerSize.SMALL and SpinnerSize.Small both become JDSSpinnerSize.Small.
    val appearance = com.galsavik.ds.compose.loader.spinner.SpinnerAppearance.convert(
        attributes.kind,
    )
    val size = com.galsavik.ds.compose.loader.spinner.SpinnerSize.convert(
        attributes.size,
    )
    val labelPosition =
        com.galsavik.ds.compose.loader.spinner.SpinnerLabelPosition.convert(
            attributes.labelPosition,
        )
    val labelText = attributes.label
    val value = attributes.value
    val isOverlay = attributes.isOverlay
    val modifier = attributes.modifier
    val custom = attributes.custom
    renderSpinner(
        attributes = JDSSpinnerAttributes(
            modifier = modifier,
            size = size,
            labelPosition = labelPosition,
            kind = appearance,
            isOverlay = isOverlay,
            label = labelText,
            value = value,
            custom = custom,
        ),
    )
}
