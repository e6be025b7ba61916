/*
 * Header button states with keys one and two.
 */
package com.galsavik.ds.compose.datepicker.headerbutton

enum class DatePickerHeaderButtonState(val key:Int, val value: String) {

    Normal(1,"normal"), Selected(2,"selected");



    companion object {
        /**
         * Matches the ordinal, not the key: 0 gives Normal, 1 gives Selected.
         */
        fun getByValue(value: Int): DatePickerHeaderButtonState = values().first { it.ordinal == value }
    }


}
