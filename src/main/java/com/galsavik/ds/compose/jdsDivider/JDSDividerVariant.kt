/*
 * Chooses between the default and stepper divider styles; fromName falls back to Default, and
 * getByValue throws unless given 0 or 1.
 */
package com.galsavik.ds.compose.jdsDivider

enum class JDSDividerVariant(val value: String) {
    Default("default"),
    Stepper("stepper");

    companion object {
        fun fromName(name: String?): JDSDividerVariant {
            return values().find { it.value == name } ?: Default
        }

        fun getByValue(value: Int) = JDSDividerVariant.values().first { it.ordinal == value }
    }
}
