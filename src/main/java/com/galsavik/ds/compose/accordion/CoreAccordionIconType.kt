/*
 * Defines the core accordion icon kinds with their string keys, and maps them from a name, from an
 * ordinal, or onto JDSAccordionIconType.
 */
package com.galsavik.ds.compose.accordion

import com.galsavik.ds.compose.jdsAccordion.JDSAccordionIconType

enum class CoreAccordionIconType(val value: String) {
    Plus("plus"),
    Chevron("chevron");

    companion object {
        // Falls back to Plus when no entry has the given value.
        fun fromName(name: String?) : CoreAccordionIconType {
            entries.forEach {
                if (it.value == name) {
                    return it
                }
            }
            return Plus
        }

        /**
         * Works from declaration order, so 0 gives Plus and 1 gives Chevron, and any other value
         * throws NoSuchElementException.
         */
        fun getByValue(value: Int) : CoreAccordionIconType {
            return values().first {
                it.ordinal == value
            }
        }

        /**
         * Because the when is exhaustive, any entry added to the enum needs its own branch here
         * before the code compiles.
         */
        fun convert(kind: CoreAccordionIconType) : JDSAccordionIconType {
            return when(kind) {
                Plus -> JDSAccordionIconType.Plus
                Chevron -> JDSAccordionIconType.Chevron
            }
        }
    }
}
