/*
 * Two-value On/Off mode; the companion returns the constant whose raw string matches exactly, or
 * null.
 */
package com.galsavik.coresdk.subsystems.state.model

enum class MultiSelectMode(val rawValue: String) {
    Off("Off"),
    On("On");

    companion object {
        operator fun invoke(rawValue: String) =
            MultiSelectMode.values().firstOrNull { it.rawValue == rawValue }
    }
}
