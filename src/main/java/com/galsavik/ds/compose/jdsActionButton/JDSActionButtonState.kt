/*
 * Enumerates action button states by string value; fromName falls back to Normal for null or
 * unknown names.
 */
package com.galsavik.ds.compose.jdsActionButton

enum class JDSActionButtonState(val value: String) {
    Normal("normal"),
    Disabled("disabled"),
    Loading("loading");

    companion object {
        fun fromName(name: String?) =  JDSActionButtonState.values().firstOrNull{it.value == name} ?: Normal

        /**
         * Ordinals run 0..2; any other value throws NoSuchElementException.
         */
        fun getByValue(value: Int)= values().first{it.ordinal == value}
    }
}
