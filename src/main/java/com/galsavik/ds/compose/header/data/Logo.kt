/*
 * Enum of logo options carrying an integer key and a string value.
 */
package com.galsavik.ds.compose.header.data

public enum class Logo(public val key: Int, val value: String) {
    UNDEFINED(1, "default"),
    NULL(1, "None"),
    IMAGE(2, "image"),
    Default(3, "default"),
    Image(4, "image"),
    None(5, "none");

    public companion object {
        /**
         * First match wins: "default" yields UNDEFINED, not Default; null or unmatched names yield
         * Default.
         */
        public fun fromName(name: String?): Logo =
            values().firstOrNull { it.value == name } ?: Default

        public fun getByValue(value: Int): Logo = values().first { it.ordinal == value }
    }
}
