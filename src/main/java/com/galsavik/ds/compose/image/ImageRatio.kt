package com.galsavik.ds.compose.image

import com.galsavik.ds.compose.jdsImage.JDSImageAspectRatio

@Deprecated("Please use JDSImageAspectRatio", ReplaceWith("JDSImageAspectRatio"))
enum class ImageRatio(val key: Int, var value: Float, val display: String) {
    // width/height
    SQUARE(0, 1.0f, "square"),
    ROUND(0, 1.0f, "round"),
    HORIZONTAL_4_3(1, 4.0f / 3, "horizontal_4_3"),
    HORIZONTAL_5_4(1, 5.0f / 4, "horizontal_5_4"),
    HORIZONTAL_16_9(1, 16.0f / 9, "horizontal_16_9"),
    VERTICAL_3_4(1, 3.0f / 4, "vertical_3_4"),
    VERTICAL_4_5(1, 4.0f / 5, "vertical_4_5"),
    VERTICAL_9_16(1, 9.0f / 16, "vertical_9_16"),
    HORIZONTAL_2_75_1(1, 2.75f, "horizontal_2_75__1");

    companion object {

        /**
         * convert [ImageRatio] to [JDSImageAspectRatio] this is used to convert
         * old image component to new image component.
         * @param ratio aspect ratio [ImageRatio]
         */
        fun convert(ratio: ImageRatio): JDSImageAspectRatio {
            return when (ratio) {
                SQUARE -> JDSImageAspectRatio.Square
                ROUND -> JDSImageAspectRatio.Round
                HORIZONTAL_4_3 -> JDSImageAspectRatio.Horizontal43
                HORIZONTAL_5_4 -> JDSImageAspectRatio.Horizontal54
                HORIZONTAL_16_9 -> JDSImageAspectRatio.Horizontal169
                VERTICAL_3_4 -> JDSImageAspectRatio.Vertical34
                VERTICAL_4_5 -> JDSImageAspectRatio.Vertical45
                VERTICAL_9_16 -> JDSImageAspectRatio.Vertical916
                HORIZONTAL_2_75_1 -> JDSImageAspectRatio.Horizontal2751
            }
        }

        /**
         * Keys repeat, and associateBy keeps the last entry. So 0 maps to ROUND and 1 to
         * HORIZONTAL_2_75_1, and fromKey(0) never gives SQUARE.
         */
        private val map = ImageRatio.values().associateBy(ImageRatio::key)
        /**
         * Looks up by ordinal 0..8. Any other value throws NoSuchElementException.
         */
        fun getByValue(value: Int) = ImageRatio.values().first { it.ordinal == value }
        fun fromKey(key: Int?) = key?.let { map[it] }?: SQUARE

        /**
         * Float keys must match exactly. SQUARE and ROUND share 1.0f, so 1.0f
         * maps to ROUND. 1.33f misses 4f/3 and falls back to SQUARE.
         */
        private val valueMap = ImageRatio.values().associateBy(ImageRatio::value)
        fun fromValue(value: Float?) = value?.let { valueMap[value] }?: SQUARE

        fun fromName(name: String?) = ImageRatio.values().find { it.display == name }?: SQUARE

    }
}
