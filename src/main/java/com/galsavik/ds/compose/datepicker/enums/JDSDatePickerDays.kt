/*
 * Single-letter weekday labels, Sunday first, with keys one to seven.
 */
package com.galsavik.ds.compose.datepicker.enums

enum class JDSDatePickerDays(val key: Int,val value:String) {
    Sun(1,"S"),
    Mon(2,"M"),
    Tue(3,"T"),
    Wed(4,"W"),
    Thu(5,"T"),
    Fri(6,"F"),
    Sat(7,"S");
    companion object {
        /**
         * Matches the ordinal, not the key: 0 gives Sun, 1 gives Mon, and 7 throws.
         */
        fun getByValue(value: Int): JDSDatePickerDays = values().first { it.ordinal == value }
    }
}
