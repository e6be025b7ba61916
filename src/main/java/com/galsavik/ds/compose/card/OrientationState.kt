package com.galsavik.ds.compose.card

import com.galsavik.ds.compose.jdsContentCard.JDSContentCardOrientation
import com.galsavik.ds.compose.jdsPromoCard.JDSPromoCardOrientation

/**
 * Enum class representing the different field orientations for cards.
 * @property key The numeric key of the orientation.
 * @property value The orientation name as string based value.
 */
@Suppress("ktlint:standard:enum-entry-name-case")
enum class OrientationState(val key: Int, val value: String) {
    /**
     * Keys are not unique: Vertical and VERTICAL share key 0, and Horizontal and HORIZONTAL share
     * key 1, while ordinals run 0 to 3.
     */
    Vertical(0, "vertical"),
    Horizontal(1, "horizontal"),
    VERTICAL(0, "vertical"),
    HORIZONTAL(1, "horizontal"),
    ;
    /**
     * fromName compares value case-sensitively and takes the first declared match, so "vertical"
     * gives Vertical and the upper-case entries are never returned. Null, "Vertical" or any other
     * text also gives Vertical.
     */
    companion object {
        /**
         * Converts an `OrientationState` to its corresponding `JDSContentCardOrientation`.
         * @param kind The orientation state to convert.
         * @return The corresponding `JDSContentCardOrientation`.
         */
        fun convert(kind: OrientationState): JDSContentCardOrientation {
            return when (kind) {
                Horizontal -> JDSContentCardOrientation.Horizontal
                Vertical -> JDSContentCardOrientation.Vertical
                HORIZONTAL -> JDSContentCardOrientation.Horizontal
                VERTICAL -> JDSContentCardOrientation.Vertical
            }
        }

        /**
         * Converts an `OrientationState` to its corresponding `JDSPromoCardOrientation`.
         * @param kind The orientation state to convert.
         * @return The corresponding `JDSPromoCardOrientation`.
         */
        fun convertToPromo(kind: OrientationState): JDSPromoCardOrientation {
            return when (kind) {
                Horizontal -> JDSPromoCardOrientation.Horizontal
                Vertical -> JDSPromoCardOrientation.Vertical
                HORIZONTAL -> JDSPromoCardOrientation.Horizontal
                VERTICAL -> JDSPromoCardOrientation.Vertical
            }
        }

        /**
         * Retrieves an `OrientationState` based on its string value.
         * @param name The string value of the orientation.
         * @return The corresponding `OrientationState`, or `Vertical` if not found.
         */
        fun fromName(name: String?): OrientationState =
            values().find { it.value == name } ?: Vertical

        /**
         * Retrieves an `OrientationState` based on its ordinal.
         * @param value The ordinal of the orientation.
         * @return The corresponding `OrientationState`.
         * @throws NoSuchElementException if no entry has that ordinal.
         */
        fun getByValue(value: Int): OrientationState {
            // This looks up by ordinal, not key: getByValue(2) returns VERTICAL, and any value
            // outside 0..3 throws.
            return values().first { it.ordinal == value }
        }
    }
}
