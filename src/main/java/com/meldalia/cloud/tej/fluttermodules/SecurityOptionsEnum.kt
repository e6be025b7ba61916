/*
 * Maps raw strings to security options, falling back to none for any string that is not matched.
 */
package com.meldalia.cloud.tej.fluttermodules

enum class SecurityOptionsEnum(val rawValue: String) {
    none("none"),
    deviceLock("deviceLock"),
    setPassphrase("setPassphrase"),
    usePassphrase("usePassphrase"),
    resetPassphrase("resetPassphrase");

    companion object {
        fun fromRawValue(rawValue: String): SecurityOptionsEnum {
            // Unmatched strings, including "none" itself, keep this default; for example
            // "DeviceLock" (wrong case) returns none.
            var value: SecurityOptionsEnum = none
            when (rawValue) {
                "usePassphrase" -> value = usePassphrase
                "deviceLock" ->  value = deviceLock
                "setPassphrase" -> value = setPassphrase
                "resetPassphrase" -> value = resetPassphrase
            }
            return value
        }
    }
}
