/*
 * Names two video player display modes, each tied to a raw string value.
 */
package com.galsavik.coresdk.subsystems.state.model

enum class VideoPlayerState (val rawValue: String) {
    normal("normal"),
    fullscreen("full_screen");
    companion object {
        /**
         * Matches on rawValue, not on the constant name, so "full_screen" gives fullscreen and
         * unknown strings give null.
         */
        operator fun invoke(rawValue: String):  VideoPlayerState? {
            return VideoPlayerState.values().firstOrNull { it.rawValue == rawValue }
        }

    }
}
