/*
 * Resolves modal header alignments from strings or ordinals and converts them to
 * JDSModalMobileHeaderAlignment; each alignment has a mixed-case and an upper-case constant with
 * the same string.
 */
package com.galsavik.ds.compose.modal

import com.galsavik.ds.compose.jdsModalMobile.JDSModalMobileHeaderAlignment

@Deprecated("Please use JDSModalMobileHeaderAlignment", replaceWith = ReplaceWith("JDSModalMobileHeaderAlignment"))
enum class HeaderAlignment(val value: String) {
    Left("left"),
    Right("right"),
    Center("center"),
    LEFT("left"),
    CENTER("center"),
    RIGHT("right")
    ;

    companion object {
        /**
         * Returns the earliest matching constant, so "center" gives Center; null or unmatched
         * input falls back to Left.
         */
        fun fromName(name: String?): HeaderAlignment {
            for (enum in HeaderAlignment.entries) {
                if (enum.value == name) {
                    return enum
                }
            }
            return Left
        }

        fun convert(kind: HeaderAlignment) : JDSModalMobileHeaderAlignment {
            return when (kind){
                Left, LEFT -> JDSModalMobileHeaderAlignment.Left
                Right, RIGHT -> JDSModalMobileHeaderAlignment.Right
                Center, CENTER -> JDSModalMobileHeaderAlignment.Center
            }
        }

        /**
         * Ordinals follow declaration order, which differs between the two spellings, so 4 gives
         * CENTER, not RIGHT.
         */
        fun getByValue(value: Int) = HeaderAlignment.values().first { it.ordinal == value }
    }
}
