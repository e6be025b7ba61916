/*
 * Lists the complete-ring sizes with the same strings as JDSAvatarV2Size. fromName matches by
 * string and returns Medium when nothing matches.
 */
package com.galsavik.ds.compose.jdsAvatarV2CompleteRing

enum class JDSAvatarV2CompleteRingSize(val value: String) {
    Medium(value = "medium"),
    XtraXtraLarge(value = "xtra-xtra-large"),
    XtraLarge(value = "xtra-large"),
    Large(value = "large"),
    Small(value = "small"),
    XtraSmall(value = "xtra-small");

    companion object {
        fun fromName(name: String?): JDSAvatarV2CompleteRingSize {
            val itemArray = JDSAvatarV2CompleteRingSize.entries
            val item = itemArray.find { it.value == name }
            if (item != null) {
                return item
            }
            return Medium
        }

        /**
         * Declaration order differs from JDSAvatarV2Size, so 1 gives XtraXtraLarge here but
         * XtraSmall there. Values outside 0..5 throw.
         */
        fun getByValue(value: Int): JDSAvatarV2CompleteRingSize {
            return entries.first { it.ordinal == value }
        }
    }
}
