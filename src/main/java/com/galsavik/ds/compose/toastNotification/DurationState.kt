/*
 * Names four toast durations, each pairing a key with a duration number.
 */
package com.galsavik.ds.compose.toastNotification

enum class DurationState(val key: Int, var value: Int) {
    Short(0, 4000),
    Medium(1, 7000),
    Long(2, 10000),
    Persist(3, Int.MAX_VALUE);

    companion object {
        fun getByValue(value: Int): DurationState {
            // Matches on ordinal rather than key, and throws NoSuchElementException when nothing
            // matches.
            return DurationState.values().first { it.ordinal == value }
        }
    }
}
