package com.galsavik.ds.compose.jdsModalMobile

enum class JDSModalMobileHeaderAlignment(val value: String) {
    Left("left"),
    Right("right"),
    Center("center");

    companion object {
        /** Convert from a string value such as `left` to a Sdui enum type
         *  If value is not found it returns the default value
         */
        fun fromName(string: String?): JDSModalMobileHeaderAlignment {
            val foundEnumValue = entries.firstOrNull {
                it.value == string
            }
            return foundEnumValue ?: Left
        }

        /**
         * Matches on declaration order, not on value: 0 is Left and 2 is Center, and any other
         * number throws NoSuchElementException.
         */
        fun getByValue(value: Int): JDSModalMobileHeaderAlignment {
            return values().first { it.ordinal == value }
        }
    }
}
