/*
 * Lists the app's security modes, each with the string stored in preferences and a label for
 * analytics.
 */
package com.meldalia.cloud.tej.authentication

enum class SecurityType(val rawValue: String) {

    none("none"), deviceLock("deviceLock"),customPassphrase("customPassphrase");

    companion object {
        @JvmStatic
        fun initilize(rawValue: String): SecurityType {
            return when(rawValue) {
                "deviceLock" -> deviceLock
                "customPassphrase" -> customPassphrase
                else -> none
            }
        }
    }

    val analyticsEventName: String
        get() {
            return when(this) {
                none -> "None"
                deviceLock -> "Device lock"
                customPassphrase -> "Passphrase"
            }
        }
}
