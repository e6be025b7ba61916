/*
 * Defines the two table cell densities, each carrying a lowercase string, and converts a string or
 * an ordinal back to an entry by scanning values() in declaration order.
 */
package com.galsavik.ds.compose.table

import java.util.NoSuchElementException

/**
 * JDSTableCellDensity
 *
 *
 * Table cell density
 */
enum class JDSTableCellDensity(val value: String) {
    Relaxed("relaxed"),
    Condensed("condensed");


    companion object {
        /**
         * From name
         */
        fun fromName(name: String?): JDSTableCellDensity {
            JDSTableCellDensity.values().forEach {
                // Matching is exact and case-sensitive, so "Relaxed" or null falls through to the
                // default below.
                if (it.value == name) {
                    return it
                }
            }
            return Relaxed
        }

        /**
         * Get by ordinal value
         */
        fun getByValue(value: Int): JDSTableCellDensity {
            JDSTableCellDensity.values().forEach {
                if (it.ordinal == value) {
                    return it
                }
            }
            return throw NoSuchElementException("Array contains no element matching the predicate.")
        }
    }


}
