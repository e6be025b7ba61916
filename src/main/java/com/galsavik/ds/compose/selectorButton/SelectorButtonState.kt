package com.galsavik.ds.compose.selectorButton

/**
 * Selector Button State Enum
 * To represent the state of the Selector Button
 */
@Deprecated("Please use JDSSelectorButtonState")
enum class SelectorButtonState {
    /**
     * There is no value string here: fromName matches the constant name case-sensitively, so
     * "Disabled" or "default" fall back to Default.
     */
    disabled, Default;
    companion object {
        /**
         * Return enum variant for the given ordinal (position in declaration order)
         */
        fun getByValue(value: Int): SelectorButtonState =
            values().first { it.ordinal == value }

        /**
         * Return enum variant from the name
         */
        fun fromName(name: String?): SelectorButtonState =
            values().firstOrNull { it.name == name }
                ?: Default
    }
}
