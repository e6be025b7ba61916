package com.galsavik.ds.compose.datepicker

/**
 * Calendar header button state in the DatePicker: [Default], [Selected], [Disabled] or [TextOnly].
 */
internal enum class CoreDatePickerCalendarHeaderButtonState(val value: String) {
    Default("default"),
    Selected("selected"),
    Disabled("disabled"),
    TextOnly("text_only");

    companion object {
        fun fromName(name: String?): CoreDatePickerCalendarHeaderButtonState {

            // Matches on value, so TextOnly needs "text_only"; anything else gives Default.
            return values().find { it.value == name }
                ?: Default
        }

        /**
         * Matches by declaration order; values outside 0..3 throw.
         */
        fun getByValue(value: Int) = values().first { it.ordinal == value }
    }

}
