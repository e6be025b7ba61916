/*
 * Three value kinds, with a lookup by ordinal that throws when nothing matches.
 */
package com.galsavik.ds.compose.datepicker.enums

enum class JDSDatePickerValueType {
    DAY_HEADER,SPACE,DATE;
    companion object {
        fun getByValue(value: Int): JDSDatePickerValueType = values().first { it.ordinal == value }
    }
}
