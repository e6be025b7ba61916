package com.galsavik.ds.compose.datepicker.enums

/** Month names shown by the date picker in English (other languages use the locale's names). */
enum class Months(val value: String) {
    January("January"),
    February("February"),
    March("March"),
    April("April"),
    May("May"),
    June("June"),
    July("July"),
    August("August"),
    September("September"),
    October("October"),
    November("November"),
    December("December");

    companion object {
        /** Looks up by 0-based position: 0 gives January. */
        fun getByValue(value: Int): Months = values().first { it.ordinal == value }
    }
}
