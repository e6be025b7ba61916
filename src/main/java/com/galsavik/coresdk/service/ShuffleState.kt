/*
 * Shuffle on/off states; the companion maps a string back to its state, or null if none matches.
 */
package com.galsavik.coresdk.service

enum class ShuffleState(val rawValue: String) {

    ShuffleON("ShuffleON"),
    ShuffleOFF("ShuffleOFF");


    companion object {
        operator fun invoke(rawValue: String) = ShuffleState.values().firstOrNull { it.rawValue == rawValue }
    }
}
