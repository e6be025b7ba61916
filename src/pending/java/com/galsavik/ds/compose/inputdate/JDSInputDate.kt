package com.galsavik.ds.compose.inputdate

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import java.util.Date
import unnamed.CustomValidity
import unnamed.DateInputAttributes
import jio.cloud.drive.R
/**
 * JDSInputDate composable.
 *
 * This is the public composable that renders an input field for date selection.
 * It includes date, error, label, and validation states.
 *
 * @param modifier The modifier to apply to the composable.
 * @param date The initial date of the input field.
 * @param errorText The error text to display when the input is invalid.
 * @param error Flag indicating whether the input is in an error state.
 * @param disabled Flag indicating whether the input is disabled.
 * @param label The label text for the input field.
 * @param helperText The helper text for the input field.
 * @param customValidity The custom validity object for the input field.
 * @param validityCheck Flag indicating whether to perform validity checks.
 * @param required Flag indicating whether the input is required.
 * @param onChange The callback to invoke when the date changes.
 * @param custom Flag passed as the custom attribute of the date input.
 * @param min The minimum allowed date for the input field.
 * @param max The maximum allowed date for the input field.
 */
@Deprecated("Please use JDSInputDate with item param.")
@Composable
public fun JDSInputDate(
    modifier: Modifier = Modifier,
    date: Date? = null,
    @Suppress("MaxLineLength") errorText: String? = stringResource(R.string.InvalidDate),
    error: Boolean = false,
    disabled: Boolean = false,
    label: String? = "",
    helperText: String? = "",
    customValidity: CustomValidity? = null,
    validityCheck: Boolean = false,
    required: Boolean = false,
    onChange: (date: Date?, day: String, month: String, year: String) -> Unit,
    custom: Boolean = false,
    min: Date?,
    max: Date?,
) {
    // Keyed on onChange, so the same wrapper instance survives recomposition until the caller
    // passes a different callback. The wrapper only forwards the date and its day, month and year
    // strings unchanged.
    val onDateChange =
        remember(onChange) {
            { changedDate: Date?, day: String, month: String, year: String ->
                onChange(changedDate, day, month, year)
            }
        }
    // Arguments are positional, and several share a type (the Booleans, the String labels, min and
    // max). They must stay in the exact DateInputAttributes parameter order, or values would be
    // silently swapped.
    JDSInputDate(
        item =
            DateInputAttributes(
                modifier,
                date,
                errorText,
                error,
                disabled,
                label,
                helperText,
                customValidity,
                validityCheck,
                required,
                onDateChange,
                custom,
                min,
                max,
            ),
    )
}
