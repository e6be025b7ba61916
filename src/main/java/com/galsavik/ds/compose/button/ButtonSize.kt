package com.galsavik.ds.compose.button

import androidx.annotation.DimenRes
import com.galsavik.ds.compose.jdsButton.JDSButtonSize
import jio.cloud.drive.R

@Deprecated("Please use JDSButtonSize", ReplaceWith("JDSButtonSize"))
enum class ButtonSize(val value: String) {
    MEDIUM("medium"),
    SMALL("small"),
    LARGE("large");

    // From the button token table (StyleTokenTableB): a labelled button's paddings and icon size
    // per size; the icon-only padding centres the icon in the icon-only container (32dp small,
    // 48dp medium; large's 56dp is a guess).
    @get:DimenRes
    val horizontalPaddingValues: Int
        get() = if (this == LARGE) R.dimen.size_spacing_m else R.dimen.size_spacing_base

    @get:DimenRes
    val verticalPaddingValues: Int
        get() = when (this) {
            SMALL -> R.dimen.size_spacing_xxs
            MEDIUM -> R.dimen.size_spacing_s
            LARGE -> R.dimen.size_spacing_base
        }

    @get:DimenRes
    val iconSize: Int
        get() = if (this == SMALL) R.dimen.size_spacing_base else R.dimen.size_spacing_m

    @get:DimenRes
    val iconButtonPadding: Int
        get() = when (this) {
            SMALL -> R.dimen.size_spacing_xs
            MEDIUM -> R.dimen.size_spacing_s
            LARGE -> R.dimen.size_spacing_base
        }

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
