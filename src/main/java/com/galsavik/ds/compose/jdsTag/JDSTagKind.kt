/*
 * Maps tag kind between enum constants, lowercase string values and ordinals, with Toggle as the
 * fallback for null or unknown names.
 */
package com.galsavik.ds.compose.jdsTag

import java.util.NoSuchElementException

enum class JDSTagKind(val value: String) {
    Toggle("toggle"),
    Filter("filter");

    companion object {
        /**
         * Ordinal 0 is Toggle and 1 is Filter; other numbers throw.
         */
        fun getByValue(value: Int) = JDSTagKind.values().find { it.ordinal == value}
                ?: throw NoSuchElementException("Array contains no element matching the predicate.")

        fun fromName(name: String?): JDSTagKind {
            var result = JDSTagKind.values().firstOrNull { it.value == name }
            if (result == null) {
                result = Toggle
            }
            return result
        }
    }
}
