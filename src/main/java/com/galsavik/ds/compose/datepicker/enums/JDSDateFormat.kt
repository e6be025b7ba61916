/*
 * Date pattern strings tagged with numeric keys, looked up by position.
 */
package com.galsavik.ds.compose.datepicker.enums

enum class JDSDateFormat(val key: Int,val value:String) {
    DDMMYYYY(0,"dd/MM/yyyy"),
    MMM(1,"MMM"),
    MMMM(2,"MMMM"),
    EDDMMYYYY(3,"E, dd MMMM yyyy");


    companion object {
        /**
         * Matches by ordinal, which equals the key for every entry here.
         */
        fun getByValue(value: Int): JDSDateFormat = values().first { it.ordinal == value }
    }
}
