/*
 * Lists the header states with their string values; fromName maps a null or unknown name to
 * Default.
 */
package com.galsavik.ds.compose.jdsDatepickerHeader

enum class JDSDatepickerHeaderState(val value: String) {
    Default("default"),
    Month("month"),
    Year("year")
    ;
    companion object {
        fun fromName(name: String?) : JDSDatepickerHeaderState {
            return JDSDatepickerHeaderState.values().firstOrNull { it.value == name } ?: Default
        }

        fun getByValue(intValue: Int): JDSDatepickerHeaderState {
            // Throws NoSuchElementException for any number outside 0 to 2.
            return JDSDatepickerHeaderState.values().first { it.ordinal == intValue }
        }
    }
}
