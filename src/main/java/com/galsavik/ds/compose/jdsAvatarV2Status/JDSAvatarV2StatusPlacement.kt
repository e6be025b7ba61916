/*
 * Converts avatar status placements from strings or integer positions into enum entries.
 */
package com.galsavik.ds.compose.jdsAvatarV2Status

enum class JDSAvatarV2StatusPlacement(val value: String) {
    Bottom("bottom"),
    Top("top");

    companion object {
        fun fromName(name: String?): JDSAvatarV2StatusPlacement {
            return values().firstOrNull { it.value == name } ?: JDSAvatarV2StatusPlacement.Bottom
        }

        /**
         * Index 0 is Bottom, 1 is Top; other numbers throw NoSuchElementException.
         */
        fun getByValue(value: Int) = values().first { it.ordinal == value }
    }
}
