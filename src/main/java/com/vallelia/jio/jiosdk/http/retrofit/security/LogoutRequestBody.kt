/*
 * Carries a logout request whose only field, a Gson JsonObject, is serialized under the key
 * "object".
 */
package com.vallelia.jio.jiosdk.http.retrofit.security

import androidx.annotation.Keep
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

@Keep
data class LogoutRequestBody(
    @SerializedName("object")
    val jsonObject:JsonObject? = null
)
