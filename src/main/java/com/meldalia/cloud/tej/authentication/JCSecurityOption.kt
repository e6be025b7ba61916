/*
 * Maps security-option identifiers to enum values and to the labels used for analytics events.
 * Each constant's rawValue matches its own name exactly.
 */
package com.meldalia.cloud.tej.authentication

enum class JCSecurityOption(val rawValue: String) {
    none("none"),
    deviceLock("deviceLock"),
    customPassphrase("customPassphrase");

    val analyticsEventName: String
        get() = when (this) {
            none -> "None"
            deviceLock -> "Device lock"
            customPassphrase -> "Passphrase"
            else -> ""
        }

    companion object {
        /**
         * Matching is exact and case-sensitive: "deviceLock" gives deviceLock, while "none",
         * "DeviceLock" or an empty string all fall through to none.
         */
        @JvmStatic
        fun initilize(rawValue: String): JCSecurityOption {
            var securityOption = none
            when (rawValue) {
                "deviceLock" -> {
                    securityOption = deviceLock
                }
                "customPassphrase" -> {
                    securityOption = customPassphrase
                }
            }
            return securityOption
        }
    }
}
