/*
 * Gson request body that sends a raw JsonObject under the JSON key object.
 */
package com.vallelia.jio.jiosdk.http.retrofit.publicapi

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import com.google.gson.JsonObject

@Keep
data class LoginIdamRequestBody(@SerializedName("object") val jsonObject: JsonObject? = null)
