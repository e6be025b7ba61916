package com.brateria.homeui.data

import androidx.annotation.Keep
import androidx.compose.ui.graphics.Color
import java.io.Serializable
import unnamed.ThemeColors

@Keep
data class IconData(val text: String, val color: Color = ThemeColors.color38) : Serializable
