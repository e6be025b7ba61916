/*
 * Names three toast action kinds and maps an integer key or a lowercase string back to a kind,
 * falling back to Close for null or unmatched input.
 */
package com.galsavik.ds.compose.toastNotification

enum class NotificationActionKind (val key: Int, var value: String){
    Close(1, "close"),
    CTA(2, "cta"),
    TERTIARY_CTA(3, "tertiarycta");

    companion object {
        /**
         * Each kind has its own key, so fromKey(2) gives CTA and fromKey(3) gives TERTIARY_CTA.
         */
        private val map = NotificationActionKind.values().associateBy(NotificationActionKind::key)
        private val valueMap = NotificationActionKind.values().associateBy(NotificationActionKind::value)
        fun fromKey(key: Int?): NotificationActionKind = map[key] ?: NotificationActionKind.Close
        fun fromValue(value: String?): NotificationActionKind = valueMap[value] ?: NotificationActionKind.Close
        fun getByValue(value: Int): NotificationActionKind {
            // Matches on ordinal, which here is one less than the key, so getByValue(1) gives CTA;
            // an ordinal outside 0 to 2 throws.
            return NotificationActionKind.values().first { it.ordinal == value }
        }
    }
}
