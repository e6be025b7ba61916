/*
 * Names selector wrap orientations by string key and maps each to a JDSSelectorItemWrap.
 */
package com.galsavik.ds.compose.selector

import com.galsavik.ds.compose.jdsSelectorItem.JDSSelectorItemWrap

enum class JDSSelectorWrapKind(val value: String) {

    /**
     * Selector organized with vertical orientation
     */
    VERTICAL("vertical"),


    HORIZONTAL("horizontal"),


    ;

    companion object {
        /**
         * A null or unmatched name falls back to HORIZONTAL, so only "vertical" yields VERTICAL.
         */
        fun fromName(name: String?) = values().firstOrNull { it.value == name } ?: HORIZONTAL
        /**
         * Index 0 gives VERTICAL and 1 gives HORIZONTAL; any other index throws
         * NoSuchElementException.
         */
        fun getByValue(value: Int) = values().first { it.ordinal == value }
        fun convert(kind: JDSSelectorWrapKind): JDSSelectorItemWrap {
            return when(kind){
                JDSSelectorWrapKind.VERTICAL -> JDSSelectorItemWrap.Vertical
                JDSSelectorWrapKind.HORIZONTAL -> JDSSelectorItemWrap.Horizontal
            }
        }
    }
}
