/*
 * Defines day-button states keyed by string values, which can be resolved from a name or an
 * ordinal and translated to the public button state.
 */
package com.galsavik.ds.compose.datepicker

import com.galsavik.ds.compose.jdsDatepickerCalendarButton.JDSDatepickerCalendarButtonState

/**
 * Enumeration defining the calendar day button states.
 * [convert] maps each state to the matching [JDSDatepickerCalendarButtonState].
 */
internal enum class CoreDatePickerCalendarButtonState(val value: String) {
    Default("default"),
    Selected("selected"),
    Current("current"),
    Empty("empty");

    companion object {
        /**
         * An unknown or null name falls back to Default, so "disabled" gives Default.
         */
        fun fromName(name: String?): CoreDatePickerCalendarButtonState {
            return values().find { it.value == name } ?: Default
        }

        /**
         * Looks a state up by declaration order, so 0 is Default and 3 is Empty, and any other
         * number throws NoSuchElementException.
         */
        fun getByValue(value: Int) = values().first { it.ordinal == value }

        /**
         * The when covers every enum entry without an else, so adding a state will not compile
         * until it is mapped here.
         */
        fun convert(state: CoreDatePickerCalendarButtonState): JDSDatepickerCalendarButtonState {
            return when (state) {
                CoreDatePickerCalendarButtonState.Default -> JDSDatepickerCalendarButtonState.Default
                CoreDatePickerCalendarButtonState.Selected -> JDSDatepickerCalendarButtonState.Selected
                CoreDatePickerCalendarButtonState.Current -> JDSDatepickerCalendarButtonState.Current
                CoreDatePickerCalendarButtonState.Empty -> JDSDatepickerCalendarButtonState.Empty
            }
        }
    }
}
