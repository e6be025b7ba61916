/*
 * Maps panel direction between entries, their lowercase text values and ordinals.
 */
package com.galsavik.ds.compose.jdsSidePanelInternal

public enum class JDSSidePanelInternalDirection(public val value: String) {
    Left("left"),
    Right("right"),
    ;

    public companion object {
        /**
         * Matches on value rather than entry name, so "right" gives Right, while "Right", null or
         * unknown text falls back to Left.
         */
        public fun fromName(name: String?): JDSSidePanelInternalDirection {
            var result = entries.find { it.value == name }
            if (result == null) {
                result = JDSSidePanelInternalDirection.Left
            }
            return result
        }

        /**
         * An ordinal outside 0..1 makes first throw NoSuchElementException.
         */
        public fun getByValue(value: Int): JDSSidePanelInternalDirection = JDSSidePanelInternalDirection.values().first { it.ordinal == value }
    }
}
