/*
 * Deprecated text alignment whose string values are parsed by fromName, with null or unknown input
 * giving Left, or looked up by ordinal, or mapped onto JDSTextTextAlign.
 */
package com.galsavik.ds.compose.text

import com.galsavik.ds.compose.jdsText.JDSTextTextAlign

@Deprecated("Please use JDSTextTextAlign", ReplaceWith("JDSTextTextAlign"))
enum class CoreTextAlign(val value: String) {
    Left("left"),
    Right("right"),
    Center("center");

    companion object {
        /**
         * Ordinals are Left 0, Right 1, Center 2; any other Int makes first throw.
         */
        fun getByValue(value: Int) = CoreTextAlign.values().first {
            it.ordinal == value
        }

        fun fromName(name: String?) =
            CoreTextAlign.values().find { it.value == name } ?: Left

        fun convert(kind: CoreTextAlign) = when (kind) {
            Left -> JDSTextTextAlign.Left
            Center -> JDSTextTextAlign.Center
            Right -> JDSTextTextAlign.Right
        }
    }
}
