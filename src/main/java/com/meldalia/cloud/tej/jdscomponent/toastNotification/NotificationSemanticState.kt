/*
 * Maps each semantic state to an integer key and a lowercase string, with lookups both ways that
 * fall back to SUCCESS on unknown or null input.
 */
package com.meldalia.cloud.tej.jdscomponent.toastNotification

enum class NotificationSemanticState(val key: Int, var value: String) {
    SUCCESS(0, "success"),
    WARNING(1, "warning"),
    ERROR(2, "error"),
    DEFAULT(3, "default");

    companion object {
        private val map = values().associateBy(NotificationSemanticState::key)
        private val valueMap = values().associateBy(NotificationSemanticState::value)

        fun fromKey(key: Int?) = map[key] ?: SUCCESS

        fun fromValue(value: String?) = valueMap[value] ?: SUCCESS

        /**
         * Matches on ordinal rather than key, and throws if no ordinal matches.
         */
        fun getByValue(value:Int) = NotificationSemanticState.values().first{it.ordinal == value}
    }
}
