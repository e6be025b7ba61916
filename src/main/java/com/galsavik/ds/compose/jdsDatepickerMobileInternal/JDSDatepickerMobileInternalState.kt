/*
 * Lists the three datepicker view states, each with a string value, and maps either that value or
 * an ordinal back to a state.
 */
package com.galsavik.ds.compose.jdsDatepickerMobileInternal

enum class JDSDatepickerMobileInternalState(val value: String) {
    Default("default"),
    MonthView("month_view"),
    YearView("year_view");
    companion object {
        fun fromName(name: String?): JDSDatepickerMobileInternalState {
            // An unknown or null name falls back to Default instead of failing.
            return values().find { it.value == name } ?: Default
        }
        /**
         * first throws when the number is outside 0..2.
         */
        fun getByValue(value: Int) = JDSDatepickerMobileInternalState.values().first { it.ordinal == value}
    }
}
