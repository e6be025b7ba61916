/*
 * Maps each preview kind to an integer key and a lowercase string, with lookups both ways that
 * fall back to Semantic on unknown or null input.
 */
package com.meldalia.cloud.tej.jdscomponent.toastNotification

enum class NotificationPreviewKind(val key: Int, var value: String) {
    Informative(0, "informative"),
    Semantic(1, "semantic"),
    Service(2, "service"),
    Spinner(3, "spinner");

    companion object {
        private val map = values().associateBy(NotificationPreviewKind::key)
        private val valueMap = values().associateBy(NotificationPreviewKind::value)

        fun fromKey(key: Int?) = map[key] ?: Semantic

        fun fromValue(value: String?) = valueMap[value] ?: Semantic

        /**
         * Matches on ordinal rather than key, and throws if no ordinal matches.
         */
        fun getByValue(value:Int) = NotificationPreviewKind.values().first{it.ordinal == value}
    }
}
