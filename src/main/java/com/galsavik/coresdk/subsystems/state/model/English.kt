/*
 * Immutable key and value string pair that Gson reads and writes under the names "key" and
 * "value".
 */
package com.galsavik.coresdk.subsystems.state.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class English(
    @SerializedName(
        "key"
    )
    val key: String,
    @SerializedName(
        "value"
    )
    val value: String
)
