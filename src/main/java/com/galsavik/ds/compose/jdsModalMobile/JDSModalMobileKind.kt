package com.galsavik.ds.compose.jdsModalMobile

enum class JDSModalMobileKind(val value: String) {
    Dialog("dialog"),
    Acknowledgement("acknowledgement"),
    Informational("informational"),
    Custom("custom");

    companion object {
        /** Convert from a string value such as `dialog` to a Sdui enum type
         *  If value is not found it returns the default value
         */
        fun fromName(string: String?): JDSModalMobileKind {
            val foundEnumValue = entries.firstOrNull {
                it.value == string
            }
            return foundEnumValue ?: Dialog
        }

        /**
         * Looks up by position in the list, so 3 gives Custom; reordering entries changes results,
         * and out-of-range numbers throw.
         */
        fun getByValue(value: Int): JDSModalMobileKind {
            return values().first { it.ordinal == value }
        }
    }
}
