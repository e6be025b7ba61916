/*
 * Holds a Gson JsonObject that is serialized under the JSON key "object", and @Keep stops code
 * shrinking from removing it.
 */
package com.vallelia.jio.jiosdk.http.retrofit.auth

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.google.gson.JsonObject

@Keep
data class FetchMigrationStatusPutRequestBody(
    @SerializedName("object")
    val jsonObject: JsonObject
)
