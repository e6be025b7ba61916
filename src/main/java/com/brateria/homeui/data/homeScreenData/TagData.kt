package com.brateria.homeui.data.homeScreenData

import androidx.annotation.Keep
import androidx.compose.ui.graphics.Color
import java.io.Serializable
import unnamed.HomeColors

/**
 * UI form of a tag; the background falls back to HomeColors.color7.
 */
@Keep
data class TagData(
    val text: String = "",
    val backgroundColor: Color = HomeColors.color7
) : Serializable
