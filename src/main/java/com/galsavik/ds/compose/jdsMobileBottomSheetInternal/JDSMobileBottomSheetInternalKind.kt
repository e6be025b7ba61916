/*
 * Maps sheet kinds to the strings sent as kind.
 */
package com.galsavik.ds.compose.jdsMobileBottomSheetInternal

enum class JDSMobileBottomSheetInternalKind(val value: String) {
    Overlay("overlay"),
    Passive("passive");

    companion object {
        /**
         * Matches the value, not the name, so "Passive" or null gives Overlay.
         */
        fun fromName(name: String?): JDSMobileBottomSheetInternalKind {
            for (kind in values()) {
                if (kind.value == name) return kind
            }
            return Overlay
        }

        /**
         * By ordinal, 1 gives Passive; values outside 0..1 throw.
         */
        fun getByValue(value: Int) = JDSMobileBottomSheetInternalKind.values().first { it.ordinal == value }
    }
}
