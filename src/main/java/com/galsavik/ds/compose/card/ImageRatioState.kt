package com.galsavik.ds.compose.card

import com.galsavik.ds.compose.jdsContentCard.JDSContentCardImageRatio
import com.galsavik.ds.compose.jdsPromoCard.JDSPromoCardImageRatio
import com.galsavik.ds.compose.jdsServiceCard.JDSServiceCardImageRatio

/**
 * Enum class representing the different image ratios for cards.
 *
 * @property key The unique key associated with each image ratio.
 * @property value The numerical value associated with each image ratio.
 * @property display The display name representing the image ratio.
 */
@Suppress("ktlint:standard:enum-entry-name-case")
enum class ImageRatioState(val key: Int, var value: Float, val display: String) {
    /**
     * Each ratio appears twice, once upper-case and once capitalised, with the same value and
     * display name. Key equals the ordinal for every entry. Worked values: WIDE is 16/9 ≈ 1.78,
     * LANDSCAPE is 4/3 ≈ 1.33, PORTRAIT is 4/5 = 0.8.
     */
    SQUARE(0, 1.0f, "square"),
    WIDE(1, 16f / 9f, "wide"),
    LANDSCAPE(2, 4f / 3f, "landscape"),
    PORTRAIT(3, 4f / 5f, "portrait"),
    Wide(4, 16f / 9f, "wide"),
    Square(5, 1.0f, "square"),
    Landscape(6, 4f / 3f, "landscape"),
    Portrait(7, 4f / 5f, "portrait"),


    ;

    /**
     * fromName compares display case-sensitively and takes the first declared match, so "wide"
     * gives WIDE and the capitalised entries are never returned. Null or an unknown name gives
     * Wide.
     */
    companion object {
        /**
         * Converts an `ImageRatioState` to its corresponding `JDSContentCardImageRatio`.
         * @param kind The image ratio state to convert.
         * @return The corresponding `JDSContentCardImageRatio`.
         */
        fun convert(kind: ImageRatioState): JDSContentCardImageRatio {
            // Every entry is listed with no else, so a new entry fails to compile until all three
            // converters handle it. Both spellings of a ratio map to the same target.
            return when (kind) {
                SQUARE -> JDSContentCardImageRatio.Square
                WIDE -> JDSContentCardImageRatio.Wide
                PORTRAIT -> JDSContentCardImageRatio.Portrait
                LANDSCAPE -> JDSContentCardImageRatio.Landscape
                Wide -> JDSContentCardImageRatio.Wide
                Square -> JDSContentCardImageRatio.Square
                Landscape -> JDSContentCardImageRatio.Landscape
                Portrait -> JDSContentCardImageRatio.Portrait
            }
        }

        /**
         * Converts an `ImageRatioState` to its corresponding `JDSPromoCardImageRatio`.
         * @param kind The image ratio state to convert.
         * @return The corresponding `JDSPromoCardImageRatio`.
         */
        fun convertToPromo(kind: ImageRatioState): JDSPromoCardImageRatio {
            return when (kind) {
                SQUARE -> JDSPromoCardImageRatio.Square
                WIDE -> JDSPromoCardImageRatio.Wide
                PORTRAIT -> JDSPromoCardImageRatio.Portrait
                LANDSCAPE -> JDSPromoCardImageRatio.Landscape
                Wide -> JDSPromoCardImageRatio.Wide
                Square -> JDSPromoCardImageRatio.Square
                Landscape -> JDSPromoCardImageRatio.Landscape
                Portrait -> JDSPromoCardImageRatio.Portrait
            }
        }

        /**
         * Converts an `ImageRatioState` to its corresponding `JDSServiceCardImageRatio`.
         * @param kind The image ratio state to convert.
         * @return The corresponding `JDSServiceCardImageRatio`.
         */
        fun convertToService(kind: ImageRatioState): JDSServiceCardImageRatio {
            return when (kind) {
                SQUARE -> JDSServiceCardImageRatio.Square
                WIDE -> JDSServiceCardImageRatio.Wide
                PORTRAIT -> JDSServiceCardImageRatio.Portrait
                LANDSCAPE -> JDSServiceCardImageRatio.Landscape
                Wide -> JDSServiceCardImageRatio.Wide
                Square -> JDSServiceCardImageRatio.Square
                Landscape -> JDSServiceCardImageRatio.Landscape
                Portrait -> JDSServiceCardImageRatio.Portrait
            }
        }

        /**
         * Retrieves an `ImageRatioState` based on its display name.
         * @param name The display name of the image ratio.
         * @return The corresponding `ImageRatioState`, or `Wide` if not found.
         */
        fun fromName(name: String?): ImageRatioState =
            values().find { it.display == name } ?: Wide

        /**
         * Retrieves an `ImageRatioState` based on its ordinal.
         * @param value The ordinal of the image ratio.
         * @return The corresponding `ImageRatioState`.
         * @throws NoSuchElementException if no entry has that ordinal.
         */
        fun getByValue(value: Int): ImageRatioState {
            // This looks up by ordinal, not key; the two agree only while entries keep their
            // current order. Any value outside 0..7 throws.
            return values().first { it.ordinal == value }
        }
    }
}
