package com.galsavik.ds.compose.toggle

import com.galsavik.ds.compose.jdsToggle.JDSToggleLabelPosition

/**
 * This enum is used for defining the label position of the Toggle.
 * It is deprecated and [JDSToggleLabelPosition] is now recommended.
 * @param value The value of the label position.
 */
@Deprecated(
    message = "Please use JDSToggleLabelPosition",
    replaceWith = ReplaceWith("JDSToggleLabelPosition")
)
enum class TogglePositionEnum( val value: String) {
    Left("left"),
    Right("right");

    /**
     * getByValue matches the ordinal, not the string value: 0 gives Left, 1 gives Right, and any
     * other number throws NoSuchElementException.
     */
    companion object {

        /**
         * This function is used for fetching the position at a particular ordinal.
         */
        fun getByValue(value: Int) = values().first { it.ordinal == value }

        /**
         * This function is used for fetching the position value for particular name.
         */
        fun fromName(name: String?): TogglePositionEnum {
            // Null or any string other than "left" or "right" falls back to Left; matching is
            // exact and case-sensitive.
            var pValue = Left
            values().forEach {
                if (it.value == name) {
                    pValue = it
                    return it
                }
            }
            return pValue
        }

        fun convert(kind: TogglePositionEnum): JDSToggleLabelPosition {
            return when (kind) {
                Left ->  JDSToggleLabelPosition.Left
                Right -> JDSToggleLabelPosition.Right
            }
        }

    }
}
