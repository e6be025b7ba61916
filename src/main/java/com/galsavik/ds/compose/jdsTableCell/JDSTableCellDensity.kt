/*
 * Maps table cell density between enum constants, their lowercase string values and their
 * ordinals, falling back to Relaxed for null or unknown names.
 */
package com.galsavik.ds.compose.jdsTableCell

import java.util.NoSuchElementException

enum class JDSTableCellDensity(val value: String) {
    Relaxed("relaxed"),
    Condensed("condensed");

    companion object {
        /**
         * Ordinal 0 gives Relaxed and 1 gives Condensed; any other number throws.
         */
        fun getByValue(value: Int) = JDSTableCellDensity.values().find { it.ordinal == value}
                ?: throw NoSuchElementException("Array contains no element matching the predicate.")

        fun fromName(name: String?): JDSTableCellDensity {
            var result = JDSTableCellDensity.values().firstOrNull { it.value == name }
            if (result == null) {
                result = Relaxed
            }
            return result
        }
    }
}
