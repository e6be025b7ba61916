/*
 * Maps item sizes to string values. fromName falls back to Medium for null or unknown names, while
 * getByValue matches declaration order, so 0 gives Medium, and it throws NoSuchElementException
 * when no entry matches.
 */
package com.galsavik.ds.compose.jdsRatingBarItem

enum class JDSRatingBarItemSize(val value: String) {
    Medium("medium"),
    Small("small"),
    Large("large");

    companion object {
        fun fromName(name: String?): JDSRatingBarItemSize {
            entries.forEach {
                if (it.value == name) {
                    return it
                }
            }
            return Medium
        }

        fun getByValue(value: Int): JDSRatingBarItemSize {
            return entries.first { it.ordinal == value }
        }
    }
}
