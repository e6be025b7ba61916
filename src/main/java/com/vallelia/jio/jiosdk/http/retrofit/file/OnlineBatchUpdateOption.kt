/*
 * One entry of a batch request: any JsonObject, sent under the key object, together with an
 * operation string and a correlation id.
 */
package com.vallelia.jio.jiosdk.http.retrofit.file

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import com.google.gson.JsonObject

@Keep
data class OnlineBatchUpdateOption(
    @SerializedName("object")
    val jsonObject: JsonObject,
    @SerializedName("operation")
    val operation: String = "",
    @SerializedName("correlationId")
    val correlationId: String = ""
)
