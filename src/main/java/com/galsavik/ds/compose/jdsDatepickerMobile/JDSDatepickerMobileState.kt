/*
 * Maps the picker's view-state strings to enum constants, falling back to Default for null or
 * unknown names.
 */
package com.galsavik.ds.compose.jdsDatepickerMobile

enum class JDSDatepickerMobileState(val value: String) {
    Default("default"), MonthView("month_view"), YearView("year_view");

    companion object {
        fun fromName(name: String?): JDSDatepickerMobileState {
            val state = values().firstOrNull { it.value == name }
            return state ?: Default
        }

        /**
         * Looks up by ordinal, so any value outside 0 to 2 throws.
         */
        fun getByValue(value: Int) = values().first { it.ordinal == value }
    }
}
