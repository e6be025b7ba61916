/*
 * Lists the avatar sizes with their string values. fromName matches the string exactly and returns
 * Medium for null or no match.
 */
package com.galsavik.ds.compose.jdsAvatarV2

enum class JDSAvatarV2Size(val value: String) {
    Medium(value = "medium"),
    XtraSmall(value = "xtra-small"),
    Small(value = "small"),
    Large(value = "large"),
    XtraLarge(value = "xtra-large"),
    XtraXtraLarge(value = "xtra-xtra-large");

    companion object {
        fun fromName(name: String?): JDSAvatarV2Size {
            val itemArray = JDSAvatarV2Size.entries
            val item = itemArray.find { it.value == name }
            if (item != null) {
                return item
            }
            return Medium
        }

        /**
         * Declaration order is not size order: 0 gives Medium and 1 gives XtraSmall. Values
         * outside 0..5 throw NoSuchElementException.
         */
        fun getByValue(value: Int): JDSAvatarV2Size {
            return entries.first { it.ordinal == value }
        }
    }
}
