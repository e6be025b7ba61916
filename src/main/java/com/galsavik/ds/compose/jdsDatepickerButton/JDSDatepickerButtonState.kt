/*
 * Maps datepicker button states to the strings that layer props use. States can be looked up by
 * string, falling back to Default, or by ordinal.
 */
package com.galsavik.ds.compose.jdsDatepickerButton

enum class JDSDatepickerButtonState(val value:String) {
    Default(value = "default"),
    Selected(value = "selected"),
    Disabled(value="disabled"),
    TextOnly(value="text_only");
    companion object{
        fun fromName(name: String?): JDSDatepickerButtonState {
            return values().firstOrNull{ it.value == name } ?: Default
        }
        /**
         * Throws NoSuchElementException for any value outside 0..3, for example 4.
         */
        fun getByValue(value:Int): JDSDatepickerButtonState {
            return values().first{ it.ordinal == value }
        }
    }

}
