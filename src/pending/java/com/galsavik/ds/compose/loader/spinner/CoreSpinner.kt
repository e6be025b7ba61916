package com.galsavik.ds.compose.loader.spinner

import androidx.compose.runtime.Composable
import unnamed.JDSSpinnerAttributes
import unnamed.SpinnerAttribute
import unnamed.SweepAngleMapper
import unnamed.renderSpinner

/**
 * Legacy JDSSpinner function (Deprecated).
 *
 * @param item SpinnerAttribute data object containing parameters
 * @param sweepAngleMapper Not used
 */
@Composable
@Deprecated(
    message = "Please use JDSSpinner with item param with type as JDSSpinnerAttributes",
)
fun JDSSpinner(
    item: SpinnerAttribute,
    sweepAngleMapper: SweepAngleMapper? = SweepAngleMapper.create(),
) {
    // Each legacy enum is converted to its jdsSpinner counterpart, and case variants collapse to
    // one kind.
    val appearance = com.galsavik.ds.compose.loader.spinner.SpinnerAppearance.convert(
        item.appearance,
    )
    val size = com.galsavik.ds.compose.loader.spinner.SpinnerSize.convert(
        item.size,
    )
    val labelPosition =
        com.galsavik.ds.compose.loader.spinner.SpinnerLabelPosition.convert(
            item.labelPosition,
        )
    val labelText = item.label
    val value = item.value
    val isOverlay = item.overlay
    val modifier = item.modifier
    val custom = item.custom
    // The label text, value, overlay flag, modifier and custom are passed to renderSpinner exactly
    // as read from the item. Only the three enums are converted first.
    renderSpinner(
        config = JDSSpinnerAttributes(
            modifier = modifier,
            size = size,
            labelPosition = labelPosition,
            appearance = appearance,
            isOverlay = isOverlay,
            labelText = labelText,
            value = value,
            custom = custom,
        ),
    )
}
