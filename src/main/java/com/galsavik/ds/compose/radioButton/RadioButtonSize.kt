/*
 * Maps the deprecated radio sizes to JDSRadioButtonSize and looks them up by string value or by
 * ordinal.
 */
package com.galsavik.ds.compose.radioButton

import com.galsavik.ds.compose.jdsRadioButton.JDSRadioButtonSize

@Deprecated("Please use JDSRadioButtonSize", replaceWith = ReplaceWith("JDSRadioButtonSize"))
enum class RadioButtonSize(val value: String) {
    MEDIUM("medium"), DEFAULT("medium"), SMALL("small");

    companion object {
        fun convert(kind: RadioButtonSize): JDSRadioButtonSize = when (kind) {
            MEDIUM, DEFAULT -> com.galsavik.ds.compose.jdsRadioButton.JDSRadioButtonSize.Medium
            SMALL -> com.galsavik.ds.compose.jdsRadioButton.JDSRadioButtonSize.Small
        }

        fun fromName(name: String?): RadioButtonSize {
            // MEDIUM is declared before DEFAULT, so "medium" finds MEDIUM; null or unknown names
            // also give MEDIUM.
            return values().find { it.value == name } ?: MEDIUM
        }

        fun getByValue(value: Int): RadioButtonSize {
            // Ordinals run 0 to 2; any other value makes first throw NoSuchElementException.
            return values().first { it.ordinal == value }
        }
    }
}
