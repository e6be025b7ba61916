/*
 * Deprecated divider orientation enum in which each entry carries a numeric string value and a
 * lowercase orientation name. The companion converts entries to JDSDividerOrientation and looks
 * them up by name or by declaration index.
 */
package com.galsavik.ds.compose.divider

import com.galsavik.ds.compose.jdsDivider.JDSDividerOrientation

@Deprecated(
    "Please use JDSDividerOrientation",
    ReplaceWith("JDSDividerOrientation")
)
public enum class DividerAppearance(
    private val value: String,
    private val orientation: String
) {

    HORIZONTAL("0","horizontal"),
    VERTICAL("1", "vertical");

    public fun getValue(): String = value

    public fun getOrientation(): String = orientation


    public companion object {
        public fun convert(kind: DividerAppearance): JDSDividerOrientation {
            return when (kind) {
                HORIZONTAL -> JDSDividerOrientation.Horizontal
                VERTICAL -> JDSDividerOrientation.Vertical
            }
        }

        /**
         * Compares against the orientation string, not the enum name, and falls back to HORIZONTAL
         * for null or unmatched input.
         */
        public fun fromName(name: String?): DividerAppearance {
            values().forEach {
                if (it.orientation == name) return it
            }
            return HORIZONTAL
        }

        public fun getByValue(value: Int): DividerAppearance {
            return values().first { it.ordinal == value }
        }
    }
}
