/*
 * Converts button kinds between their string names and JDSButtonKind, mapping each constant to the
 * counterpart with the same name.
 */
package com.galsavik.ds.compose.button

import com.galsavik.ds.compose.jdsButton.JDSButtonKind

@Deprecated("Please use JDSButtonKind", ReplaceWith("JDSButtonKind"))
enum class ButtonType (val value : String){
    PRIMARY("primary"),
    SECONDARY("secondary"),
    TERTIARY("tertiary");
    companion object {
        /**
         * Null or unknown names give PRIMARY.
         */
        fun fromName(name: String?): ButtonType {
            values().forEach {
                if(it.value == name) return it
            }
            return PRIMARY
        }

        fun convert(kind: ButtonType): JDSButtonKind {
            return when(kind){
                PRIMARY -> JDSButtonKind.Primary
                SECONDARY -> JDSButtonKind.Secondary
                TERTIARY -> JDSButtonKind.Tertiary
            }
        }
        /**
         * Matches on ordinal: 0 PRIMARY, 1 SECONDARY, 2 TERTIARY; any other value makes first
         * throw NoSuchElementException.
         */
        fun getByValue(value:Int) = values().first { it.ordinal == value }
    }

}
