package com.galsavik.ds.compose.tag

import com.galsavik.ds.compose.jdsTag.JDSTagKind

import java.util.NoSuchElementException

/**
 * Tag kind (JDSTagKind)
 */
@Deprecated("Please use JDSTagKind")
enum class TagKind(val value: String) {
    /**
     * NORMAL and TOGGLE both carry "toggle". fromName("toggle") returns NORMAL because it is
     * declared first, so TOGGLE is reachable only by ordinal.
     */
    NORMAL("toggle"),
    TOGGLE("toggle"),
    FILTER("filter");


    companion object {
        /**
         * Converts tag kind to JDSTagKind
         *
         * @param kind tag kind
         * @return JDSTagKind
         */
        fun convert(kind: TagKind): JDSTagKind {
            // NORMAL and TOGGLE convert to the same JDSTagKind.Toggle.
            return when (kind) {
                NORMAL -> JDSTagKind.Toggle
                TOGGLE -> JDSTagKind.Toggle
                FILTER -> JDSTagKind.Filter
            }

        }

        /**
         * Converts tag kind from name
         *
         * @param name value name
         * @return TagKind
         */
        fun fromName(name: String?): TagKind {
            TagKind.values().forEach {
                if (it.value == name) {
                    return it
                }
            }
            // A null or unknown name gives TOGGLE, which differs from the NORMAL returned for
            // "toggle" itself.
            return TOGGLE
        }

        /**
         * get Tag Kind by value
         *
         * @param value value
         * @return TagKind
         */
        fun getByValue(value: Int): TagKind {
            // Ordinals are 0 NORMAL, 1 TOGGLE and 2 FILTER. Others throw NoSuchElementException.
            TagKind.values().forEach {
                if (it.ordinal == value) {
                    return it
                }
            }
            return throw NoSuchElementException("Array contains no element matching the predicate.")
        }
    }


}
