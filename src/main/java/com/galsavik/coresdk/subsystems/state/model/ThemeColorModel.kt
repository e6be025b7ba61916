/*
 * Holds a dark and a light color string that Gson fills from the matching JSON keys; a key that is
 * absent leaves its value null.
 */
package com.galsavik.coresdk.subsystems.state.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ThemeColorModel(
    @field:SerializedName("dark")
    var dark: String? = null,

    @field:SerializedName("light")
    var light: String? = null
)
