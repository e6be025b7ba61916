/*
 * Lists a toast's action kinds, each with an integer key and a string value, and resolves them
 * from either. Both lookup maps are built once when the companion loads.
 */
package com.meldalia.cloud.tej.jdscomponent.toastNotification

enum class NotificationActionKind(val key: Int, var value: String) {
    None(0, "none"),
    Close(1, "close"),
    CTA(2, "cta");

    companion object {
        private val map = NotificationActionKind.values().associateBy(NotificationActionKind::key)
        private val valueMap =
            NotificationActionKind.values().associateBy(NotificationActionKind::value)

        /**
         * Null or unknown input falls back to None, so fromKey(2) gives CTA while fromKey(7) gives
         * None; fromValue("cta") likewise gives CTA.
         */
        fun fromKey(key: Int?) = map[key] ?: None
        fun fromValue(value: String?) = valueMap[value] ?: None

        // Looks up by ordinal; throws NoSuchElementException when out of range
        fun getByValue(value: Int): NotificationActionKind =
            NotificationActionKind.values().first { it.ordinal == value }
    }
}
