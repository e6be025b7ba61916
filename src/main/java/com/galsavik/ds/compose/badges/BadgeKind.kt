/*
 * Lists the deprecated badge kinds with string values. The companion object looks kinds up by
 * ordinal or by value and maps each one to JDSBadgeKind.
 */
package com.galsavik.ds.compose.badges

import com.galsavik.ds.compose.jdsBadge.JDSBadgeKind

@Deprecated("Please use JDSBadgeKind", ReplaceWith("JDSBadgeKind"))
enum class BadgeKind(val value: String) {
    NORMAL( "normal"),
    SERVICE("service");

    companion object {

        /**
         * Ordinal 0 gives NORMAL and 1 gives SERVICE; any other index throws
         * NoSuchElementException.
         */
        fun getByValue(index: Int): BadgeKind {
            return values().find { it.ordinal == index }
                ?: throw NoSuchElementException("Array contains no element matching the predicate.")
        }

        /**
         * The match is exact and case-sensitive, so "Service", null or any unknown name returns
         * NORMAL.
         */
        fun fromName(name: String?): BadgeKind {
            for (type in values()) {
                if (type.value == name) {
                    return type
                }
            }
            return NORMAL
        }

       /**
        * The when is exhaustive, so a new constant needs its own branch here.
        */
       fun convert(kind: BadgeKind): JDSBadgeKind {
           return when (kind){
               NORMAL -> JDSBadgeKind.Normal
               SERVICE -> JDSBadgeKind.Service
           }
       }
    }


}
