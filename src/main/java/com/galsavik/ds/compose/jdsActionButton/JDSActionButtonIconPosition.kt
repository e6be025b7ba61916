/*
 * Maps Left and Right to "left" and "right". fromName falls back to Left for null or unknown
 * names, and getByValue throws for any ordinal other than 0 or 1.
 */
package com.galsavik.ds.compose.jdsActionButton

public enum class JDSActionButtonIconPosition {
    Left, Right;

    public val value by lazy {
        when(this){
            Left -> "left"
            Right -> "right"
        }
    }

    public companion object {
        public fun fromName(name: String?): JDSActionButtonIconPosition {
            return JDSActionButtonIconPosition.values().firstOrNull { it.value == name } ?: Left;
        }
        public fun getByValue(value: Int): JDSActionButtonIconPosition {
            return values().first { it.ordinal == value };
        }
    }
}
