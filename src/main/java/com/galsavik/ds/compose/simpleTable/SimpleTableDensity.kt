package com.galsavik.ds.compose.simpleTable

import com.galsavik.ds.compose.jdsTableCell.JDSTableCellDensity

/**
 * Enum representing different density levels for simple table rows.
 * Each density level corresponds to a specific cell density in the JDSTableCell implementation.
 *
 * @property key Unique identifier for the density level
 * @property value String representation of the density level
 */
enum class SimpleTableDensity(val key: Int, val value: String) {
    /**
     * Compact spacing between rows
     */
    Condensed(1, "condensed"),
    
    /**
     * Comfortable spacing between rows (default)
     */
    Relaxed(2, "relaxed");
    
    companion object {
        /**
         * Maps each density level to its corresponding JDSTableCellDensity
         */
        fun convert(density: SimpleTableDensity): JDSTableCellDensity {
            // The when has no else branch, so a new density level will not compile until it gets a
            // JDSTableCellDensity here.
            return when (density) {
                Condensed -> JDSTableCellDensity.Condensed
                Relaxed -> JDSTableCellDensity.Relaxed
            }
        }

        /**
         * Map of key to density for faster lookup
         */
        private val keyMap = values().associateBy { it.key }
        
        /**
         * Map of value to density for faster lookup
         */
        private val valueMap = values().associateBy { it.value }

        /**
         * Gets a SimpleTableDensity by its key, defaulting to [Relaxed] if not found
         */
        fun fromKey(key: Int?): SimpleTableDensity {
            // A null key and an unmatched key such as 0 or 3 both resolve to Relaxed.
            return key?.let { keyMap[it] } ?: Relaxed
        }

        /**
         * Gets a SimpleTableDensity by its value, defaulting to [Relaxed] if not found
         */
        fun fromValue(value: String?): SimpleTableDensity {
            // The lookup is exact and case-sensitive, so "Condensed" or "" resolves to Relaxed.
            return value?.let { valueMap[it] } ?: Relaxed
        }

        /**
         * Gets a SimpleTableDensity by its ordinal value
         */
        fun getByValue(value: Int): SimpleTableDensity =
            values().first { it.ordinal == value }
        
        /**
         * Gets a SimpleTableDensity by its name, defaulting to [Relaxed] if not found
         */
        fun fromName(name: String?): SimpleTableDensity {
            // This gives the same result as fromValue, but it scans values() on each call instead
            // of using valueMap.
            return values().firstOrNull { it.value == name } ?: Relaxed
        }
    }
}
