package com.meldalia.cloud.tej.jdscomponent.icon

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Enum class that helps to achieve scaling of icons.
 * SizeDimensions holds the icon size and, when drawn with one, the background size.
 */
enum class IconSize(val key: Int, val value: String) {
    S(1, "small"),
    M(2, "medium"),
    L(3, "large"),
    XL(4, "xlarge"),
    XXL(5, "xxlarge");

    /**
     * getByValue(2) returns L.
     */
    companion object {
        // Looks up the entry by its position in the enum, not by its key.
        fun getByValue(value: Int) = values().first { it.ordinal == value }
    }

    /**
     * A background of 0.dp means none. S keeps it even in iconWithBackground.
     */
    data class SizeDimensions(val icon: Dp, val background: Dp = 0.dp)

    fun iconOnly(): SizeDimensions = when (this) {
        S -> SizeDimensions(icon = 16.dp)
        M -> SizeDimensions(icon = 24.dp)
        L -> SizeDimensions(icon = 32.dp)
        XL -> SizeDimensions(icon = 40.dp)
        XXL -> SizeDimensions(icon = 48.dp)
    }

    /**
     * The background equals the iconOnly icon size of the same entry. For example, L draws a 24.dp
     * icon inside 32.dp.
     */
    fun iconWithBackground(): SizeDimensions = when (this) {
        S -> SizeDimensions(icon = 16.dp)
        M -> SizeDimensions(icon = 16.dp, background = 24.dp)
        L -> SizeDimensions(icon = 24.dp, background = 32.dp)
        XL -> SizeDimensions(icon = 28.dp, background = 40.dp)
        XXL -> SizeDimensions(icon = 32.dp, background = 48.dp)
    }
}
