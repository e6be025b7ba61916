/*
 * Defines the two button kinds with the string value sent to the layer engine as "kind". The
 * companion converts kinds to NotificationButtonType and looks them up by name or ordinal.
 */
package com.galsavik.ds.compose.jdsNotificationButton

import com.galsavik.ds.compose.toast.utility.notificationButton.NotificationButtonType

enum class JDSNotificationButtonKind(val value:String) {
    Secondary("secondary"),
    Tertiary("tertiary");

    companion object {
        fun convert(kind: JDSNotificationButtonKind): NotificationButtonType {
            return when (kind) {
                Secondary -> NotificationButtonType.SECONDARY
                Tertiary -> NotificationButtonType.TERTIARY
            }
        }

        fun fromName(name: String?): JDSNotificationButtonKind {
            // Matches on the lowercase value, not the enum name, so null or an unknown string such
            // as "Primary" falls back to Secondary.
            return JDSNotificationButtonKind.values().find { it.value == name }
                ?: JDSNotificationButtonKind.Secondary
        }

        fun getByValue(value: Int): JDSNotificationButtonKind {
            // Any ordinal outside 0..1 makes first throw NoSuchElementException.
            return values().first { it.ordinal == value }
        }
    }
}
