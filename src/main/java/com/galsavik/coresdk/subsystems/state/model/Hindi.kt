/*
 * Gson-mapped key/value string pair; @Keep stops shrinking from removing or renaming it.
 */
package com.galsavik.coresdk.subsystems.state.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Hindi(
    @SerializedName("key")
    val key: String,
    @SerializedName("value")
    val value: String
)
