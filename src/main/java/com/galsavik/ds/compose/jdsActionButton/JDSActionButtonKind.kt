/*
 * Maps the three action button kinds to lower-case strings. fromName matches on the string with
 * Primary as fallback, and getByValue matches on ordinal, throwing NoSuchElementException outside
 * 0 to 2.
 */
package com.galsavik.ds.compose.jdsActionButton

public enum class JDSActionButtonKind {
    Primary, Secondary, Tertiary;

    public val value by lazy {
        when(this){
            Primary -> "primary"
            Secondary -> "secondary"
            Tertiary -> "tertiary"
        }
    }

    public companion object {
        public fun fromName(name: String?): JDSActionButtonKind {
            return JDSActionButtonKind.values().firstOrNull { it.value == name } ?: Primary;
        }
        public fun getByValue(value: Int): JDSActionButtonKind {
            return values().first { it.ordinal == value };
        }
    }
}
