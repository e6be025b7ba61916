/*
 * Names three toast preview kinds and resolves an integer key or a lowercase string to a kind,
 * with Semantic as the fallback for null or unmatched input.
 */
package com.galsavik.ds.compose.toastNotification

enum class NotificationPreviewKind (val key: Int, var value: String){
    Informative(0, "informative"),
    Semantic(1, "semantic"),
    Service(2, "service");

    companion object {
        private val map = NotificationPreviewKind.values().associateBy(NotificationPreviewKind::key)
        private val valueMap = NotificationPreviewKind.values().associateBy(NotificationPreviewKind::value)
        /**
         * Keys start at 0 here, so they equal the ordinals; fromKey(5) gives Semantic.
         */
        fun fromKey(key: Int?): NotificationPreviewKind = map[key] ?: NotificationPreviewKind.Semantic
        fun fromValue(value: String?): NotificationPreviewKind = valueMap[value] ?: NotificationPreviewKind.Semantic
        fun getByValue(value: Int): NotificationPreviewKind {
            return NotificationPreviewKind.values().first { it.ordinal == value }
        }
    }
}
