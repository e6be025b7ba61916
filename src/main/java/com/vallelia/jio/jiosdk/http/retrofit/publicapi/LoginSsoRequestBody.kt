/*
 * Gson request body for SSO login, wrapping a raw JsonObject under the object key.
 */
package com.vallelia.jio.jiosdk.http.retrofit.publicapi

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import com.google.gson.JsonObject

@Keep
data class LoginSsoRequestBody(
    @SerializedName("object")
    val jsonObject: JsonObject? = null
)
