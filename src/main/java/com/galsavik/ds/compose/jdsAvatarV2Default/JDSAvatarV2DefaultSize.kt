/*
 * Maps avatar sizes to string values and looks them up by string or by ordinal.
 */
package com.galsavik.ds.compose.jdsAvatarV2Default

enum class JDSAvatarV2DefaultSize(val value: String) {
    Medium("medium"),
    XtraSmall("xtra-small"),
    Small("small"),
    Large("large"),
    XtraLarge("xtra-large"),
    XtraXtraLarge("xtra-xtra-large");

    companion object {
        fun fromName(name: String?): JDSAvatarV2DefaultSize {
            // An unknown or null name falls back to Medium, which is also ordinal 0.
            return JDSAvatarV2DefaultSize.values().find { it.value == name } ?: Medium
        }

        fun getByValue(value: Int): JDSAvatarV2DefaultSize {
            // Ordinals follow declaration order, so 1 gives XtraSmall, and values outside 0..5
            // throw NoSuchElementException.
            return values().first { it.ordinal == value }
        }
    }
}
