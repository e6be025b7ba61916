/*
 * Maps text-alignment choices to ordinals, lowercase strings and JDSInputTextAlign, one constant
 * to one constant.
 */
package com.galsavik.ds.compose.input

import com.galsavik.ds.compose.jdsInput.JDSInputTextAlign

enum class CoreInputTextAlignment(val value: String) {
    Start("start"),
    Center("center"),
    End("end"),
    Justify("justify");

    companion object {
        /**
         * Finds the constant whose ordinal equals value, so 2 gives End; any value outside 0..3
         * makes first throw NoSuchElementException.
         */
        fun getByValue(value: Int) = values().first { it.ordinal == value }
        fun convert(kind: CoreInputTextAlignment): JDSInputTextAlign = when (kind) {
            Start -> JDSInputTextAlign.Start
            Center -> JDSInputTextAlign.Center
            End -> JDSInputTextAlign.End
            Justify -> JDSInputTextAlign.Justify
        }

        /**
         * Case-sensitive match on value: "center" gives Center, while "CENTER", null or an unknown
         * string falls back to Start.
         */
        fun fromName(name: String?): CoreInputTextAlignment = values().find {
            it.value == name
        } ?: Start

    }
}
