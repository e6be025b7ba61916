/*
 * Maps an integer ordinal to the CHEVRON or PLUS icon kind, and throws NoSuchElementException for
 * any other value.
 */
package com.galsavik.ds.compose.accordion

enum class AccordionIconType {
    CHEVRON,
    PLUS;

    companion object {
        fun getByValue(value: Int): AccordionIconType {
            return values().first { it.ordinal == value }
        }
    }
}
