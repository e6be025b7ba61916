/*
 * Immutable value record for one date picker entry, typed by JDSDatePickerValueType.
 */
package unnamed

import com.galsavik.ds.compose.datepicker.enums.JDSDatePickerValueType

data class DatePickerData(
    val id: Int,
    val value: String,
    val isDisabled: Boolean,
    val valueType: JDSDatePickerValueType,
)
