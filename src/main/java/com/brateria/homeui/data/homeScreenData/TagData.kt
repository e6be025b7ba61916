package com.brateria.homeui.data.homeScreenData

import androidx.annotation.Keep
import androidx.compose.ui.graphics.Color
import java.io.Serializable
import unnamed.ThemeColors2

/**
 * UI form of a tag; the background falls back to ThemeColors2.color7.
 */
@Keep
data class TagData(
    val text: String = "",
    val backgroundColor: Color = ThemeColors2.color7
) : Serializable
