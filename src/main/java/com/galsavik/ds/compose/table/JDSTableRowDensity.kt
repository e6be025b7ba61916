/*
 * Holds the two row densities with lowercase strings; fromName falls back to Relaxed, while
 * getByValue has no fallback.
 */
package com.galsavik.ds.compose.table

import java.util.NoSuchElementException

/**
 * JDSTableRowDensity
 *
 *
 * Table row density
 */
enum class JDSTableRowDensity(val value: String) {
    Relaxed("relaxed"),
    Condensed("condensed");


    companion object {
        /**
         * From name
         */
        fun fromName(name: String?): JDSTableRowDensity {
            JDSTableRowDensity.values().forEach {
                if (it.value == name) {
                    return it
                }
            }
            return Relaxed
        }

        /**
         * Get by value
         */
        fun getByValue(value: Int): JDSTableRowDensity {
            // Ordinal follows declaration order, so 0 gives Relaxed and 1 gives Condensed;
            // reordering the entries would change what stored ordinals decode to.
            JDSTableRowDensity.values().forEach {
                if (it.ordinal == value) {
                    return it
                }
            }
            return throw NoSuchElementException("Array contains no element matching the predicate.")
        }
    }


}
