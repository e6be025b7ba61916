/*
 * Serializable icon reference holding a required colour string and id.
 */
package com.brateria.homeui.data.homeScreenData

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class IconDataJson(
    val color: String,
    val id: String,
) : Serializable
