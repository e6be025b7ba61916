/*
 * Enumerates avatar sizes by string value; fromName needs the exact spelling, so "xtra-small"
 * gives XtraSmall while "extra-small" falls back to Medium.
 */
package com.galsavik.ds.compose.jdsAvatar

enum class JDSAvatarSize(val value: String) {
    Medium("medium"),
    XtraSmall("xtra-small"),
    Small("small"),
    Large("large"),
    XtraLarge("xtra-large"),
    XtraXtraLarge("xtra-xtra-large");

    companion object {
        fun fromName(name: String?) =  JDSAvatarSize.values().firstOrNull{it.value == name} ?: Medium

        /**
         * Ordinals follow declaration order, 0..5, so 1 is XtraSmall, not Small.
         */
        fun getByValue(value: Int)= values().first{it.ordinal == value}
    }
}
