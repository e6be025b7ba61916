/*
 * Pairs each button state with a string; fromName matches that string and falls back to Default
 * for null or unknown input.
 */
package com.galsavik.ds.compose.jdsDatepickerCalendarButton

enum class JDSDatepickerCalendarButtonState(val value: String) {
    Default("default"),
    Selected("selected"),
    Current("current"),
    Empty("empty");

    companion object {
        fun fromName(name: String?): JDSDatepickerCalendarButtonState {
            val values = JDSDatepickerCalendarButtonState.values()
            for (value in values) {
                if (value.value == name)
                    return value
            }
            return Default
        }

        /**
         * Matches by ordinal, so 2 gives Current; any value outside 0 to 3 makes first throw.
         */
        fun getByValue(value: Int) = values().first { it.ordinal == value }

    }
}
