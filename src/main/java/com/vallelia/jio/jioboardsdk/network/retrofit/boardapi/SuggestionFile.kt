/*
 * Pairs a file's objectKey with its byte size, which is typed as a string rather than a number.
 */
package com.vallelia.jio.jioboardsdk.network.retrofit.boardapi

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class SuggestionFile(
    @SerializedName("objectKey")
    val objectKey: String,
    @SerializedName("sizeInBytes")
    val sizeInBytes: String
)
