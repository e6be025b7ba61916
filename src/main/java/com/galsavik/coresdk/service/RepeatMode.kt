/*
 * Repeat modes with their string forms; invoking the companion with a string returns the matching
 * mode, or null.
 */
package com.galsavik.coresdk.service

enum class RepeatMode(val rawValue: String) {

    RepeatOFF("RepeatOFF"),
    RepeatON("RepeatON"),
    RepeatSingle("RepeatSingle");

    companion object {
        operator fun invoke(rawValue: String) =
            RepeatMode.values().firstOrNull { it.rawValue == rawValue }
    }
}
