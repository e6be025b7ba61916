package com.galsavik.ds.compose.tab

import java.util.NoSuchElementException

/**
 * Tab states default (JDSTabItemState)
 */
@Deprecated("Please use JDSTabItemState", ReplaceWith("JDSTabItemState"))
enum class TabStatesDefault(val value: String) {
    /**
     * Inactive and NORMAL share "inactive", and Active and ACTIVE share "active". fromName returns
     * the earlier constant, so it never yields NORMAL or ACTIVE.
     */
    Inactive("inactive"),
    Active("active"),

    NORMAL("inactive"),
    ACTIVE("active");


    companion object {
        /**
         * From name
         *
         * @param name as String
         * @return TabState Default
         */
        fun fromName(name: String?): TabStatesDefault {
            TabStatesDefault.values().forEach {
                if (it.value == name) {
                    return it
                }
            }
            // A null or unknown name gives Inactive.
            return Inactive
        }

        /**
         * Get tab states default by value
         *
         * @param value as Int
         * @return Tab StateDefault
         */
        fun getByValue(value: Int): TabStatesDefault {
            // Only ordinals 0 to 3 resolve. Others throw NoSuchElementException.
            TabStatesDefault.values().forEach {
                if (it.ordinal == value) {
                    return it
                }
            }
            return throw NoSuchElementException("Array contains no element matching the predicate.")
        }
    }
}
