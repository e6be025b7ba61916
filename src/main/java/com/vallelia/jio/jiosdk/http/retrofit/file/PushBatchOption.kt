/*
 * One batch entry: a JSON object, an operation string, and a property that Gson writes under the
 * key correlationId.
 */
package com.vallelia.jio.jiosdk.http.retrofit.file

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.google.gson.JsonObject

/**
 * jsonObject has no default, so every instance needs one.
 */
@Keep
data class PushBatchOption(
    @SerializedName("object")
    val jsonObject: JsonObject,
    @SerializedName("operation")
    val operation: String = "",
    @SerializedName("correlationId")
    val sourceFolder: String = ""
)
