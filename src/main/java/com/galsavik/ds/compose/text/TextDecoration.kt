/*
 * Enumerates text decorations keyed by strings such as line-through and maps each one to
 * JDSTextTextDecoration.
 */
package com.galsavik.ds.compose.text

import com.galsavik.ds.compose.jdsText.JDSTextTextDecoration

enum class TextDecoration(val value: String) {
    None("none"),
    Underline("underline"),
    LineThrough("line-through"),
    OverLine("overline");
    companion object {
        /**
         * A null or unmatched name falls back to None.
         */
        fun fromName(name: String?): TextDecoration {
            return TextDecoration.values().firstOrNull { it.value == name } ?: None
        }

        /**
         * Looks up by declaration order, 0 to 3. Any other value throws NoSuchElementException.
         */
        fun getByValue(value: Int): TextDecoration {
            return TextDecoration.values().first { element -> element.ordinal == value }
        }

        fun convert(decoration: TextDecoration): JDSTextTextDecoration {
            return when(decoration) {
                None -> JDSTextTextDecoration.None
                Underline -> JDSTextTextDecoration.Underline
                LineThrough -> JDSTextTextDecoration.LineThrough
                OverLine -> JDSTextTextDecoration.Overline
            }
        }
    }
}
