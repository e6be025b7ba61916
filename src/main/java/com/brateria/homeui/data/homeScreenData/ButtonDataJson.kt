/*
 * Holds one button's action URL, analytics id, color, position and label for serialization.
 */
package com.brateria.homeui.data.homeScreenData

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class ButtonDataJson(
    val actionUrl:String,
    val analyticsId:String,
    val color:String,
    val order: Int,
    val text:String
):Serializable
