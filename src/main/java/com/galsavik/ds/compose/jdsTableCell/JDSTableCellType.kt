/*
 * Maps table cell type between enum constants, their lowercase string values and ordinals; the
 * table body logic marks the first cell of each row as Header.
 */
package com.galsavik.ds.compose.jdsTableCell

import java.util.NoSuchElementException

enum class JDSTableCellType(val value: String) {
    Cell("cell"),
    Header("header");

    companion object {
        fun getByValue(value: Int) = JDSTableCellType.values().find { it.ordinal == value}
                ?: throw NoSuchElementException("Array contains no element matching the predicate.")

        /**
         * Null or unmatched names yield Cell.
         */
        fun fromName(name: String?): JDSTableCellType {
            var result = JDSTableCellType.values().firstOrNull { it.value == name }
            if (result == null) {
                result = Cell
            }
            return result
        }
    }
}
