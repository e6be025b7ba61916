package com.galsavik.ds.compose.button

import com.galsavik.ds.compose.jdsButton.JDSButtonSize

@Deprecated("Please use JDSButtonSize", ReplaceWith("JDSButtonSize"))
enum class ButtonSize(val value: String) {
    MEDIUM("medium"),
    SMALL("small"),
    LARGE("large");

    companion object {
        fun convert(size: ButtonSize): JDSButtonSize {
            return when (size) {
                MEDIUM -> JDSButtonSize.Medium
                SMALL -> JDSButtonSize.Small
                LARGE -> JDSButtonSize.Large
            }
        }

        fun fromName(name: String?): ButtonSize {
            // Null or unknown names fall back to medium.
            return values().find { it.value == name } ?: MEDIUM
        }
    }
}
