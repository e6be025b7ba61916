package com.galsavik.ds.compose.selectorButton

import com.galsavik.ds.compose.jdsSelectorButton.JDSSelectorButtonAppearance

/**
 * Selector Button Appearance Enum
 * To represent the appearance of the SelectorButton
 */
@Deprecated("Please use JDSSelectorButtonAppearance")
enum class SelectorButtonAppearance(val value: String) {
    /**
     * Default and Normal share the value "normal", so fromName("normal") returns Default, the
     * first declared; the Normal fallback applies only to null or unknown names.
     */
    Default("normal"),
    Normal("normal"),
    greyScale("grey_scale"),
    contrast("contrast");

    companion object {
        /**
         * Return enum variant for the given ordinal (position in declaration order)
         */
        fun getByValue(value: Int): SelectorButtonAppearance =
            values().first { it.ordinal == value }

        /**
         * Return enum variant from the name
         */
        fun fromName(name: String?): SelectorButtonAppearance =
            values().firstOrNull { it.value == name }
                ?: Normal

        /**
         * Return the matching JDSSelectorButtonAppearance variant
         */
        fun convert(kind: SelectorButtonAppearance): JDSSelectorButtonAppearance {
            // Both legacy variants map to Normal; this when is exhaustive, so a new variant needs
            // a branch.
            return when (kind) {

                Default -> JDSSelectorButtonAppearance.Normal
                Normal -> JDSSelectorButtonAppearance.Normal
                greyScale -> JDSSelectorButtonAppearance.GreyScale
                contrast -> JDSSelectorButtonAppearance.Contrast
            }

        }
    }
}
