package com.galsavik.ds.compose.jdsModalMobile

enum class JDSModalMobileSize(val value: String) {
    Medium("medium"),
    Small("small");

    companion object {
        /** Convert from a string value such as `medium` to a Sdui enum type
         *  If value is not found it returns the default value
         */
        fun fromName(string: String?): JDSModalMobileSize {
            val foundEnumValue = entries.firstOrNull {
                it.value == string
            }
            return foundEnumValue ?: Medium
        }

        /**
         * 0 gives Medium and 1 gives Small; any other number throws instead of falling back to
         * Medium.
         */
        fun getByValue(value: Int): JDSModalMobileSize {
            return values().first { it.ordinal == value }
        }
    }
}
