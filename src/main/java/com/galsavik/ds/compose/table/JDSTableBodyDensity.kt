package com.galsavik.ds.compose.table

import java.util.NoSuchElementException

/**
 * JDSTableBodyDensity
 *
 * Body cell padding
 *
 * @property value as String
 */
enum class JDSTableBodyDensity(val value: String) {
    /**
     * getByValue maps ordinals (0 Relaxed, 1 Condensed), so inserting or reordering constants
     * changes what stored integers mean.
     */
    Relaxed("relaxed"),
    Condensed("condensed");


    companion object {
        /**
         * From name
         *
         * @param name as String
         * @return JDSTableBodyDensity body cell density values
         */
        fun fromName(name: String?): JDSTableBodyDensity {
            JDSTableBodyDensity.values().forEach {
                if (it.value == name) {
                    return it
                }
            }
            // A null or unmatched name, compared case-sensitively, gives Relaxed instead of
            // failing.
            return Relaxed
        }

        /**
         * Get Density values by value
         *
         * @param value as Int
         */
        fun getByValue(value: Int): JDSTableBodyDensity {
            // Values outside 0..1 throw NoSuchElementException.
            JDSTableBodyDensity.values().forEach {
                if (it.ordinal == value) {
                    return it
                }
            }
            return throw NoSuchElementException("Array contains no element matching the predicate.")
        }
    }


}
