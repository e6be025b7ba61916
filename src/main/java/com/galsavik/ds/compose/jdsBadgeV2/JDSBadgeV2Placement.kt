/*
 * Converts JDSBadgeV2 placements from underscore-separated strings or integer positions into enum
 * entries.
 */
package com.galsavik.ds.compose.jdsBadgeV2

enum class JDSBadgeV2Placement(val value: String) {
    TopStart("top_start"),
    Top("top"),
    TopEnd("top_end"),
    BottomStart("bottom_start"),
    Bottom("bottom"),
    BottomEnd("bottom_end"),
    Left("left"),
    Right("right");

    companion object {
        fun fromName(name: String?): JDSBadgeV2Placement {
            // Text must match value exactly, e.g. "top_end" gives TopEnd while "topEnd" gives
            // TopStart.
            return values().firstOrNull { it.value == name } ?: JDSBadgeV2Placement.TopStart
        }

        fun getByValue(value: Int) = values().first { it.ordinal == value }
    }
}
