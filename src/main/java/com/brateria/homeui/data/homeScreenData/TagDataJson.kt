/*
 * Serializable tag holding required colour and text strings, with no defaults.
 */
package com.brateria.homeui.data.homeScreenData

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class TagDataJson(
    val color: String,
    val text: String,
) : Serializable
