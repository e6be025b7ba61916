/*
 * Resolves modal sizes from strings or ordinals and converts them to JDSModalMobileSize, with a
 * mixed-case and an upper-case constant sharing each string.
 */
package com.galsavik.ds.compose.modal

import com.galsavik.ds.compose.jdsModalMobile.JDSModalMobileSize

@Deprecated("Please use JDSModalMobileSize", replaceWith = ReplaceWith("JDSModalMobileSize"))
enum class ModalSize(val value: String) {
    Medium("medium"),
    Small("small"),
    MEDIUM("medium"),
    SMALL("small")
    ;

    companion object {
        /**
         * The earliest match wins, so "small" gives Small; null or unknown input gives Medium.
         */
        fun fromName(name: String?): ModalSize {
            for (enum in ModalSize.entries) {
                if (enum.value == name) {
                    return enum
                }
            }
            return Medium
        }

        /**
         * Looks up by ordinal, so 2 gives MEDIUM; indexes past 3 throw.
         */
        fun getByValue(value: Int) = ModalSize.values().first { it.ordinal == value }
        fun convert(kind: ModalSize) : JDSModalMobileSize {
            return when (kind){
                MEDIUM,Medium -> JDSModalMobileSize.Medium
                SMALL,Small -> JDSModalMobileSize.Small
            }
        }
    }
}
