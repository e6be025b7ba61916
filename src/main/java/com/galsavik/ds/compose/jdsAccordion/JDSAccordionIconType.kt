package com.galsavik.ds.compose.jdsAccordion

/**
 * An enum class representing different types of icons that can be used in an accordion.
 *
 * @property value A string representation of the icon type.
 */
enum class JDSAccordionIconType(val value: String) {

    /**
     * fromName compares against these strings exactly. Null, unknown or differently cased names
     * fall back to Chevron.
     */
    Chevron("chevron"), // Represents a chevron icon.
    Plus("plus"); // Represents a plus icon.

    /**
     * Indexes follow declaration order: getByValue(0) is Chevron and getByValue(1) is Plus. Any
     * other index throws NoSuchElementException.
     */
    companion object {
        /**
         * Returns the JDSAccordionIconType enum value corresponding to the provided string value.
         * If no enum value matches the provided string, the default icon type, Chevron, is returned.
         */
        fun fromName(name: String?): JDSAccordionIconType = entries.find { it.value == name } ?: Chevron
        /**
         * Returns the JDSAccordionIconType enum value corresponding to the provided index.
         * If no enum value matches the provided index, an exception is thrown.
         */
         fun getByValue(value: Int) = values().first { it.ordinal == value }
    }
}
