/*
 * Holds two lists of color strings that Gson maps from "darkGradients" and "lightGradients";
 * either list may be null, and both can be reassigned.
 */
package com.galsavik.coresdk.subsystems.state.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ThemeColorModelGradient(
    @field:SerializedName("darkGradients")
    var darkGradients: List<String>? = null,

    @field:SerializedName("lightGradients")
    var lightGradients: List<String>? = null
)
