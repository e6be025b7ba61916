/*
 * Three date picker button styles, looked up by ordinal; unknown ordinals throw.
 */
package com.galsavik.ds.compose.datepicker.button

enum class DatePickerButtonType {
    PRIMARY,

    SECONDARY,

    TERTIARY;

    companion object {
        fun getByValue(value : Int) =
            values().first { it.ordinal == value }
    }
}
