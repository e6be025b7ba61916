/*
 * Holds a button's label, color, analytics id and click action, whose result type is the generic
 * T.
 */
package com.brateria.homeui.data

import androidx.annotation.Keep
import androidx.compose.ui.graphics.Color
import java.io.Serializable
import unnamed.HomeColors

@Keep
data class ButtonData<T>(
    val text: String,
    val color: Color = HomeColors.color38,
    val analyticsId: String = "",
    val onClick: () -> T
) : Serializable
