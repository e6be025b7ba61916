/*
 * Enumerates action button sizes by string value; fromName falls back to Medium for null or
 * unknown names.
 */
package com.galsavik.ds.compose.jdsActionButton

enum class JDSActionButtonSize(val value: String) {
    Medium("medium"),
    Small("small"),
    Large("large"),
    ExtraLarge("extra-large");

    companion object {
        fun fromName(name: String?) =  JDSActionButtonSize.values().firstOrNull{it.value == name} ?: Medium

        /**
         * Ordinals run 0..3; any other value throws NoSuchElementException.
         */
        fun getByValue(value: Int)= values().first{it.ordinal == value}
    }
}
