/*
 * Names the success, warning and error states of a toast and resolves a key or a string to one,
 * defaulting to SUCCESS.
 */
package com.galsavik.ds.compose.toastNotification

enum class NotificationSemanticState (val key: Int, var value: String){
    SUCCESS(0, "success"),
    WARNING(1, "warning"),
    ERROR(2, "error");


    companion object {
        private val map = values().associateBy(NotificationSemanticState::key)
        private val valueMap = values().associateBy(NotificationSemanticState::value)
        fun fromKey(key: Int?): NotificationSemanticState = map[key] ?: SUCCESS
        fun fromValue(value: String?): NotificationSemanticState = valueMap[value] ?: SUCCESS
        fun getByValue(value: Int): NotificationSemanticState {
            // Unlike fromKey, an ordinal outside 0 to 2 throws NoSuchElementException instead of
            // falling back.
            return values().first { it.ordinal == value }
        }
    }
}
