/*
 * Three popup kinds; getByValue returns the entry at that ordinal, or throws.
 */
package com.galsavik.ds.compose.datepicker.enums

enum class JDSPopupType {
    DATE_PICKER,MONTH,YEAR;
    companion object {
        fun getByValue(value: Int): JDSPopupType = values().first { it.ordinal == value }
    }
}
