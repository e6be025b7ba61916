/*
 * Lists the deprecated badge sizes with string values. The companion object looks sizes up by
 * ordinal or by value and maps each one to JDSBadgeSize.
 */
package com.galsavik.ds.compose.badges

import com.galsavik.ds.compose.jdsBadge.JDSBadgeSize

@Deprecated("Please use JDSBadgeSize", ReplaceWith("JDSBadgeSize"))
enum class BadgeSize(val value: String) {
    MEDIUM( "medium"),
    SMALL("small"),
    LARGE( "large");
    companion object {

        /**
         * Ordinals follow declaration order, not size order: 0 gives MEDIUM, 1 gives SMALL and 2
         * gives LARGE. Any other index throws.
         */
        fun getByValue(index: Int): BadgeSize {
            return values().find { it.ordinal == index }
                ?: throw NoSuchElementException("Array contains no element matching the predicate.")
        }

        /**
         * The match is exact and case-sensitive, so null or an unknown name such as "Large"
         * returns MEDIUM.
         */
        fun fromName(name: String?): BadgeSize {
            for (type in values()) {
                if (type.value == name) {
                    return type
                }
            }
            return MEDIUM
        }
       /**
        * Maps one-to-one, and the when is exhaustive, so a new size must also be added here.
        */
       fun convert(kind: BadgeSize): JDSBadgeSize {
           return when (kind){
               MEDIUM -> JDSBadgeSize.Medium
               SMALL -> JDSBadgeSize.Small
               LARGE -> JDSBadgeSize.Large
           }
       }
    }

}
