/*
 * Names the two table cell kinds, plain cell and header, and looks up an entry by its string or by
 * its ordinal, scanning values() in declaration order.
 */
package com.galsavik.ds.compose.table

import java.util.NoSuchElementException

/**
 * JDSTableCellType
 *
 * Cell type
 */
enum class JDSTableCellType(val value: String) {
    Cell("cell"),
    Header("header");


    companion object {
        /**
         * From name
         */
        fun fromName(name: String?): JDSTableCellType {
            JDSTableCellType.values().forEach {
                if (it.value == name) {
                    return it
                }
            }
            return Cell
        }

        /**
         * Get by value
         */
        fun getByValue(value: Int): JDSTableCellType {
            JDSTableCellType.values().forEach {
                if (it.ordinal == value) {
                    return it
                }
            }
            // Ordinals outside 0..1, such as 2 or -1, reach this throw instead of getting a
            // default.
            return throw NoSuchElementException("Array contains no element matching the predicate.")
        }
    }


}
