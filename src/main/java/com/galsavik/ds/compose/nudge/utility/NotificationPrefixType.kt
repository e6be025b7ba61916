/*
 * Maps an integer key, a string value or an ordinal to one of two nudge prefix kinds. Lookups by
 * key or value fall back to ICON when given null or an unknown input.
 */
package com.galsavik.ds.compose.nudge.utility

enum class NotificationPrefixType(val key: Int, var value: String) {
    ICON (0, "icon"),
    Avatar (1, "avatar");


    companion object{
        private val map = NotificationPrefixType.values().associateBy(NotificationPrefixType::key)

        private val valueMap = NotificationPrefixType.values().associateBy(NotificationPrefixType::value)

        fun fromKey(key: Int?) =   map[key] ?: NotificationPrefixType.ICON

        fun fromValue(value: String?) =   valueMap[value] ?: NotificationPrefixType.ICON
        /**
         * Matches on ordinal rather than key, and throws NoSuchElementException when no constant
         * has that ordinal.
         */
        fun getByValue(value: Int): NotificationPrefixType {
            return NotificationPrefixType.values().first { it.ordinal == value }
        }
    }

}
