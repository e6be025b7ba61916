package com.galsavik.ds.compose.simpleTable

import com.galsavik.ds.compose.jdsTableCell.JDSTableCellType

/**
 * Enum representing the core table types supported by the design system.
 *
 * @property value The string value associated with the table type
 */
enum class CoreTableType(val value: String) {
    /**
     * Standard table cell
     */
    Cell("cell"),
    
    /**
     * Table header cell
     */
    Header("header");

    companion object {
        /**
         * Gets a CoreTableType by its name, defaulting to Cell if not found.
         * @param name The string name of the table type to look up
         * @return The matching CoreTableType, or Cell if not found
         */
        fun fromName(name: String?): CoreTableType {
            // Matches on the lowercase value, not the enum name, so "Header", null or empty input
            // all fall back to Cell.
            return values().firstOrNull { it.value == name } ?: Cell
        }

        /**
         * Gets a CoreTableType by its ordinal value
         * @param value The ordinal value to look up
         * @return The matching CoreTableType
         * @throws NoSuchElementException if no matching value is found
         */
        fun getByValue(value: Int): CoreTableType =
            values().first { it.ordinal == value }
            
        /**
         * Converts a CoreTableType to its corresponding JDSTableCellType
         * @param type The CoreTableType to convert
         * @return The corresponding JDSTableCellType
         */
        fun convert(type: CoreTableType): JDSTableCellType {
            // The when has no else branch, so a new CoreTableType will not compile until it is
            // mapped here.
            return when (type) {
                Header -> JDSTableCellType.Header
                Cell -> JDSTableCellType.Cell
            }
        }
    }
}
