/*
 * Names the picker's three views, each with a lowercase string value, and maps them one-to-one
 * onto JDSDatepickerMobileState.
 */
package com.galsavik.ds.compose.datepicker

import com.galsavik.ds.compose.jdsDatepickerMobile.JDSDatepickerMobileState

public enum class CoreDatePickerState(public val value: String) {
    Default("default"),
    MonthView("month_view"),
    YearView("year_view");

    public companion object {
        public fun convert(state: CoreDatePickerState): JDSDatepickerMobileState {
            return when (state) {
                Default -> JDSDatepickerMobileState.Default
                MonthView -> JDSDatepickerMobileState.MonthView
                YearView -> JDSDatepickerMobileState.YearView
            }
        }

        /**
         * Matches on ordinal, so 0 is Default and 2 is YearView; any other number makes first
         * throw NoSuchElementException.
         */
        public fun getByValue(value: Int): CoreDatePickerState =
            CoreDatePickerState.values().first { it.ordinal == value }

        /**
         * Compares the enum name such as "MonthView", not the value string; null or an unknown
         * name returns Default.
         */
        public fun fromName(name: String?): CoreDatePickerState =
            CoreDatePickerState.values().firstOrNull { it.name == name } ?: Default
    }
}
