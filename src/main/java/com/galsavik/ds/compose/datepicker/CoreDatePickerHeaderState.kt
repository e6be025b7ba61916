package com.galsavik.ds.compose.datepicker

/**
 * Enumeration defining the calendar datepicker header states: [Default], [Month] and [Year].
 */
internal enum class CoreDatePickerHeaderState(val value: String) {
    Default("default"),
    Month("month"),
    Year("year");

    companion object {
        fun fromName(name: String?): CoreDatePickerHeaderState {
            // An unmatched or null name gives Default.
            return values().find { it.value == name } ?: Default
        }

        /**
         * Matches by declaration order; values outside 0..2 throw.
         */
        fun getByValue(value: Int) = values().first { it.ordinal == value }
    }
}
