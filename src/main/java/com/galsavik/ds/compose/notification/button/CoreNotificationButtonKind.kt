/*
 * Resolves notification button kinds from a string or ordinal and converts each one to the
 * matching JDSNotificationButtonKind.
 */
package com.galsavik.ds.compose.notification.button

import com.galsavik.ds.compose.jdsNotificationButton.JDSNotificationButtonKind

enum class CoreNotificationButtonKind(val value: String) {
    Secondary("secondary"),
    Tertiary("tertiary")
    ;

    companion object {
        /**
         * Compares against the lowercase value, so null or any other string, including "Tertiary",
         * yields Secondary.
         */
        fun fromName(name: String?): CoreNotificationButtonKind {
            for (enum in CoreNotificationButtonKind.entries) {
                if (enum.value == name) {
                    return enum
                }
            }
            return Secondary
        }

        /**
         * 0 gives Secondary and 1 gives Tertiary; any other index throws NoSuchElementException.
         */
        fun getByValue(value: Int) = CoreNotificationButtonKind.values().first { it.ordinal == value }

        fun convert(kind: CoreNotificationButtonKind) : JDSNotificationButtonKind {
            return when (kind){
                Secondary -> JDSNotificationButtonKind.Secondary
                Tertiary -> JDSNotificationButtonKind.Tertiary
            }
        }
    }
}
