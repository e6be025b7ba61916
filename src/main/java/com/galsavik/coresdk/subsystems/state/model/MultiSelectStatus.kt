/*
 * Multiselect item states, each tied to a raw string that converts back to its state.
 */
package com.galsavik.coresdk.subsystems.state.model

/**
 * Type of individual multiselect item.
 */

enum class MultiSelectStatus(val rawValue: String) {
    selected("selected"),
    unSelected("unSelected"),
    selectedSome("selectedSome"),
    disabled("disabled");


    companion object {
        /**
         * Exact, case-sensitive match on rawValue; an unknown string gives null.
         */
        operator fun invoke(rawValue: String) =
            MultiSelectStatus.values().firstOrNull {
                it.rawValue == rawValue
            }
    }
}
