/*
 * Translates card image focus between Compose Alignment, string names, ordinals and
 * JDSImageImageFocus; the two convert overloads are chosen by argument type, so a caller can chain
 * Alignment to focus to the JDS value.
 */
package com.galsavik.ds.compose.card.contentCard

import androidx.compose.ui.Alignment
import com.galsavik.ds.compose.jdsImage.JDSImageImageFocus

enum class CoreCardImageFocus(val value: String) {
    Center("center"),
    Left("left"),
    Right("right"),
    Top("top"),
    Bottom("bottom");
    companion object {
        fun convert(alignment: Alignment): CoreCardImageFocus {
            // Only the five centred alignments map; any other, such as Alignment.TopStart, falls
            // back to Center.
            return when (alignment) {
                Alignment.Center -> {
                    Center
                }
                Alignment.CenterStart -> {
                    Left
                }
                Alignment.CenterEnd -> {
                    Right
                }
                Alignment.TopCenter -> {
                    Top
                }
                Alignment.BottomCenter -> {
                    Bottom
                }
                else -> Center
            }
        }
        fun fromName(name: String?): CoreCardImageFocus {
            // Null or unmatched names also fall back to Center.
            return CoreCardImageFocus.values().find { it.value == name } ?: Center
        }
        /**
         * Looks up by ordinal, so 3 gives Top; values outside 0 to 4 make first throw
         * NoSuchElementException.
         */
        fun getByValue(value: Int) = CoreCardImageFocus.values().first { it.ordinal == value };
        fun convert(focus: CoreCardImageFocus): JDSImageImageFocus {
            return when (focus) {
                Center -> JDSImageImageFocus.Center
                Left -> JDSImageImageFocus.Left
                Right -> JDSImageImageFocus.Right
                Top -> JDSImageImageFocus.Top
                Bottom -> JDSImageImageFocus.Bottom
            }
        }
    }
}
