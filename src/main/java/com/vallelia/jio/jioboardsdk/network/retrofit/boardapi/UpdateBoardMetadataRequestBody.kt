/*
 * Board metadata update whose operations are an untyped Gson JsonObject passed through as is and
 * null when unset.
 */
package com.vallelia.jio.jioboardsdk.network.retrofit.boardapi

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.google.gson.JsonObject

@Keep
data class UpdateBoardMetadataRequestBody(
    @SerializedName("operations")
    val operations: JsonObject? = null
)
