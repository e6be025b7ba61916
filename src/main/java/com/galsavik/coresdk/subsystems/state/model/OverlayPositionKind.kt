/*
 * Lists overlay placements, each with a raw string equal to its name.
 */
package com.galsavik.coresdk.subsystems.state.model

enum class OverlayPositionKind(val rawValue: String) {
    top("top"),
    bottom("bottom"),
    right("right")
}
