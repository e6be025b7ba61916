/*
 * Holds an icon's label and color, defaulting to HomeColors.color38 like ButtonData.
 */
package com.brateria.homeui.data

import androidx.annotation.Keep
import androidx.compose.ui.graphics.Color
import java.io.Serializable
import unnamed.HomeColors

@Keep
data class IconData(val text: String, val color: Color = HomeColors.color38) : Serializable
