/*
 * Pairs each legacy focus position with a Compose Alignment and a lowercase name. Lookups work by
 * ordinal, by Alignment or by name, and convert gives the matching JDSImageImageFocus. The
 * Alignment and name lookups fall back to CENTER on null or no match, but the ordinal lookup has
 * no fallback.
 */
package com.galsavik.ds.compose.image

import androidx.compose.ui.Alignment
import com.galsavik.ds.compose.jdsImage.JDSImageImageFocus

@Deprecated("Please use JDSImageImageFocus", ReplaceWith("JDSImageImageFocus"))
enum class ImageFocus(val key: Int, var alignment: Alignment, val value: String) {
    CENTER(1, Alignment.Center, "center"),
    LEFT(0, Alignment.CenterStart, "left"),
    RIGHT(0, Alignment.CenterEnd, "right"),
    TOP(1, Alignment.TopCenter, "top"),
    BOTTOM(1, Alignment.BottomCenter, "bottom");

    companion object {

        /**
         * convert [ImageFocus] to [JDSImageImageFocus] this is used to convert
         * old image component to new image component.
         * @param focus focus for image alignment (old api) [ImageFocus]
         */
        fun convert(focus: ImageFocus): JDSImageImageFocus {
            return when (focus) {
                CENTER -> JDSImageImageFocus.Center
                LEFT -> JDSImageImageFocus.Left
                RIGHT -> JDSImageImageFocus.Right
                TOP -> JDSImageImageFocus.Top
                BOTTOM -> JDSImageImageFocus.Bottom
            }
        }

        private val valueMap = ImageFocus.values().associateBy(ImageFocus::alignment)
        /**
         * Matches on declaration order, not on key, so 0 gives CENTER and 2 gives RIGHT. An index
         * outside 0..4 makes first throw NoSuchElementException.
         */
        fun getByValue(value: Int) = ImageFocus.values().first { it.ordinal == value }
        fun fromValue(alignment: Alignment?) =
                alignment?.let { valueMap[it] } ?: CENTER

        fun fromName(name: String?) = ImageFocus.values().find { it.value == name } ?: CENTER

    }
}
