/*
 * A two-case error enum in which each case wraps its own Error object and maps to a numeric code,
 * with a domain text for EmptyValue only.
 */
package com.galsavik.coresdk.subsystems.state.model

enum class CoreKitError(val rawValue: Error) {
    any(Error()),
    EmptyValue(Error());

    val errorCode: Int?
        get() {
            return when (this) {
                any -> (999)
                EmptyValue -> (404)
            }
        }
    val errorDomain: String?
        get() {
            return when (this) {
                EmptyValue -> ("Description of empty value")
                else -> (null)
            }
        }

    companion object {
        /**
         * Error compares by identity, so only the exact instance held by a case is found, and any
         * other Error, even a new Error(), returns null.
         */
        operator fun invoke(rawValue: Error): com.galsavik.coresdk.subsystems.state.model.CoreKitError? {
            for (it in values()) {
                if (it.rawValue == rawValue)
                    return it
            }
            return null
        }
    }
}
