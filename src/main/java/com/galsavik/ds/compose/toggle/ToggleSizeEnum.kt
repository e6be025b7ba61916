package com.galsavik.ds.compose.toggle

import com.galsavik.ds.compose.jdsToggle.JDSToggleSize

/**
 * This enum is used for defining the size of the Toggle.
 * It is deprecated and [JDSToggleSize] is now recommended.
 * @param value The value of the size.
 */
@Deprecated(
    message = "Please use JDSToggleSize",
    replaceWith = ReplaceWith("JDSToggleSize")
)
enum class ToggleSizeEnum( val value: String) {
    Medium("medium"),
    /**
     * Default shares the string "medium" with Medium, so fromName never returns Default: a lookup
     * of "medium" stops at Medium, which is declared first.
     */
    Default("medium"),
    Small("small");

    companion object {

        /**
         * This function is used for fetching the size at a particular ordinal.
         */
        fun getByValue(value: Int) = values().first { it.ordinal == value }

        /**
         * This function is used for fetching the size value for particular name.
         */
        fun fromName(name: String?): ToggleSizeEnum {
            // Null or unmatched names fall back to Medium.
            var pValue = Medium
            values().forEach {
                if (it.value == name) {
                    pValue = it
                    return it
                }
            }
            return pValue
        }
        fun convert(kind: ToggleSizeEnum): JDSToggleSize {
            return when (kind) {
                Small ->  JDSToggleSize.Small
                // Both aliases map to the one medium size.
                Medium, Default ->  JDSToggleSize.Medium
            }
        }


    }
}
