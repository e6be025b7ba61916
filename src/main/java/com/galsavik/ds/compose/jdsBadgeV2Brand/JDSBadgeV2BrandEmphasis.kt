/*
 * Converts emphasis strings and ordinals to Light or Bold.
 */
package com.galsavik.ds.compose.jdsBadgeV2Brand

enum class JDSBadgeV2BrandEmphasis(val value: String)
{
    Light(value = "light"),
    Bold(value = "bold");
    companion object
    {
        // Compares against value, not the constant name, so null, "Light" or any unknown string
        // gives Light.
        fun fromName(name: String?): JDSBadgeV2BrandEmphasis =
            values().find { it.value == name } ?: Light
        // Ordinal 0 is Light and 1 is Bold; any other number throws NoSuchElementException.
        fun getByValue(value: Int) = values().first { it.ordinal == value }
    }
}
