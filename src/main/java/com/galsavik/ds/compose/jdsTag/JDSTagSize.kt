/*
 * Maps tag size between enum constants, lowercase string values and ordinals; null or unknown
 * names fall back to Medium.
 */
package com.galsavik.ds.compose.jdsTag

import java.util.NoSuchElementException

enum class JDSTagSize(val value: String) {
    Medium("medium"),
    Small("small");

    companion object {
        /**
         * For example, 1 gives Small, while 2 throws NoSuchElementException.
         */
        fun getByValue(value: Int) = JDSTagSize.values().find { it.ordinal == value}
                ?: throw NoSuchElementException("Array contains no element matching the predicate.")

        fun fromName(name: String?): JDSTagSize {
            var result = JDSTagSize.values().firstOrNull { it.value == name }
            if (result == null) {
                result = Medium
            }
            return result
        }
    }
}
