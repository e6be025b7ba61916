package com.galsavik.ds.compose.inputdate.utility

/**
 * An enum representing different types of date-related values.
 *
 * @param key The unique key associated with the enum value.
 * @param value The string value associated with the enum value.
 */
enum class DateEnums(
    val key: Int,
    val value: String,
) {
    /**
     * Keys run from 1, one above each ordinal. Reordering or inserting entries changes what
     * getByValue returns for a given number.
     */
    DAY(1, "day"),
    MONTH(2, "month"),
    YEAR(3, "year"),
    DAYMONTH(4, "daymonth"),
    DAYYEAR(5, "dayyear"),
    MONTHYEAR(6, "monthyear"),
    DATE(7, "date"),
    NONE(8, "none"),
    ;

    /**
     * getByValue matches the ordinal, not key. getByValue(0) is DAY, and getByValue(8) throws
     * NoSuchElementException.
     */
    companion object {
        /**
         * Returns the DateEnums enum value whose ordinal equals the provided index.
         * If no enum value matches the provided index, an exception is thrown.
         */
        fun getByValue(value: Int) = values().first { it.ordinal == value }
    }
}
