/*
 * Toast lifecycle states with an integer key and a string value; a null or unknown lookup by
 * either falls back to WAITING.
 */
package com.galsavik.ds.compose.toast.utility

enum class JDSToastState(val key: Int, var value: String) {
    WAITING(0, "waiting"),
    ACTIVE(1, "active"),
    CLOSE(2, "close");

    companion object {
        private val map = JDSToastState.values().associateBy(JDSToastState::key)
        private val valueMap = JDSToastState.values().associateBy(JDSToastState::value)
        fun fromKey(type: Int?): JDSToastState = map[type] ?: WAITING
        fun fromValue(type: String?): JDSToastState = valueMap[type] ?: WAITING
        /**
         * Unlike fromKey, this matches on the ordinal and throws NoSuchElementException when no
         * entry matches.
         */
        fun getByValue(value: Int) = values().first {
            it.ordinal == value
        }
    }
}
