/*
 * Maps each action button appearance to a lower-case string. fromName matches on that string and
 * falls back to Normal for null or unknown names.
 */
package com.galsavik.ds.compose.jdsActionButton

public enum class JDSActionButtonAppearance {
    Normal, Positive, Negative, Contrast;

    public val value by lazy {
        when(this){
            Normal -> "normal"
            Positive -> "positive"
            Negative -> "negative"
            Contrast -> "contrast"
        }
    }

    public companion object {
        public fun fromName(name: String?): JDSActionButtonAppearance {
            return JDSActionButtonAppearance.values().firstOrNull { it.value == name } ?: Normal;
        }
        /**
         * Throws NoSuchElementException for any ordinal outside 0 to 3.
         */
        public fun getByValue(value: Int): JDSActionButtonAppearance {
            return values().first { it.ordinal == value };
        }
    }
}
