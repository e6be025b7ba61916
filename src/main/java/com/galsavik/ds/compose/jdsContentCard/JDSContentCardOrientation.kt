/*
 * Lists the two card orientations with the strings sent to the layer maps, plus lookups by string
 * or ordinal.
 */
package com.galsavik.ds.compose.jdsContentCard

public enum class JDSContentCardOrientation(
    public val value: String,
) {
    Vertical("vertical"),
    Horizontal("horizontal");
    public companion object {
        /**
         * Compares against the value strings, so "horizontal" gives Horizontal and anything
         * unmatched, including null, gives Vertical.
         */
        public fun fromName(name: String?): JDSContentCardOrientation {
            JDSContentCardOrientation.values().find { it.value == name }
                ?.let { return it }

            return JDSContentCardOrientation.Vertical
        }
        /**
         * Index 0 is Vertical and 1 is Horizontal. Any other number makes first throw.
         */
        public fun getByValue(value: Int): JDSContentCardOrientation =
                        JDSContentCardOrientation.values().first { it.ordinal == value }

    }
}
