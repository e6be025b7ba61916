/*
 * Gson request body for refreshing a token: a raw JsonObject under object, plus an isIdam flag
 * that is false unless set.
 */
package com.vallelia.jio.jiosdk.http.retrofit.publicapi

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import com.google.gson.JsonObject

@Keep
data class RefreshTokenRequestBody(
    @SerializedName("object") val jsonObject: JsonObject? = null,
    @SerializedName("isIdam") val isIdam: Boolean = false
)
