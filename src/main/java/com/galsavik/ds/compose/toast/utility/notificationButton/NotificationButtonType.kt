/*
 * Two notification button styles, picked by ordinal through getByValue and mapped one to one onto
 * JDSNotificationButtonKind by convert.
 */
package com.galsavik.ds.compose.toast.utility.notificationButton

import com.galsavik.ds.compose.jdsNotificationButton.JDSNotificationButtonKind

enum class NotificationButtonType {
    SECONDARY,
    TERTIARY;

    companion object {

        /**
         * Throws NoSuchElementException for any value other than 0 or 1.
         */
        public fun getByValue(value: Int): NotificationButtonType = values().first { it.ordinal == value }

        fun convert(type: NotificationButtonType): JDSNotificationButtonKind {
            return when (type) {
                SECONDARY -> JDSNotificationButtonKind.Secondary
                TERTIARY -> JDSNotificationButtonKind.Tertiary
            }
        }
    }
}
