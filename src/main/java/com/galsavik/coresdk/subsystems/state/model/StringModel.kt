/*
 * Holds the string lists that Gson reads from the "english" and "hindi" JSON keys; either list may
 * be null.
 */
package com.galsavik.coresdk.subsystems.state.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class StringModel(
    @field:SerializedName("english")
    val english: List<English>? = null,

    @field:SerializedName("hindi")
    val hindi: List<Hindi>? = null
)
