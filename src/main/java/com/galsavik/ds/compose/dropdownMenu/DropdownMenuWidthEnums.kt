/*
 * Maps a dropdown menu width mode to and from its string value, constant name or ordinal. The name
 * and string lookups fall back to MaxContent when nothing matches.
 */
package com.galsavik.ds.compose.dropdownMenu

public enum class DropdownMenuWidthEnums(public val value: String) {
    MaxContent(value = "max-content"),
    Trigger(value = "trigger");

    public companion object {

        public fun fromName(name: String?): DropdownMenuWidthEnums {
            for (enums in values()) {
                if (enums.name == name)
                    return enums
            }
            return MaxContent
        }


        /**
         * Throws NoSuchElementException when no constant has this ordinal.
         */
        public fun getByValue(value: Int): DropdownMenuWidthEnums = values().first { value == it.ordinal }

        public fun getByValue(value: String?): DropdownMenuWidthEnums {
            for (enums in values()) {
                if (enums.value == value)
                    return enums
            }
            return MaxContent
        }
    }
}
