/*
 * Lists media player states, each paired with its raw string.
 */
package com.galsavik.coresdk.subsystems.state.model

enum class PlayerState(val rawValue: String) {
    started("started"),
    playing("playing"),
    paused("paused"),
    noAction("noAction"),
    errorState("errorState"),
    completed("completed");

    companion object {
        /**
         * PlayerState("paused") returns paused, and an unmatched string such as "stopped" returns
         * null.
         */
        operator fun invoke(rawValue: String): PlayerState? =
            values().find { it.rawValue == rawValue }
    }
}
