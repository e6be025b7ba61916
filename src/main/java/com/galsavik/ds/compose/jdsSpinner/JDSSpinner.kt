package com.galsavik.ds.compose.jdsSpinner

import androidx.compose.runtime.Composable
import com.galsavik.ds.compose.loader.spinner.JDSSpinnerProd
import com.galsavik.ds.compose.loader.spinner.SpinnerAppearance
import com.galsavik.ds.compose.loader.spinner.SpinnerLabelPosition
import com.galsavik.ds.compose.loader.spinner.SpinnerSize
import unnamed.JDSSpinnerAttributes

/**
 * Draws the kit's animated spinner for the given settings.
 */
@Composable
fun JDSSpinner(attributes: JDSSpinnerAttributes) {
    JDSSpinnerProd(
        modifier = attributes.modifier,
        appearance = SpinnerAppearance.fromName(attributes.kind.value),
        size = SpinnerSize.fromName(attributes.size.value),
        label = attributes.label,
        position = SpinnerLabelPosition.fromName(attributes.labelPosition.value)
    )
}
