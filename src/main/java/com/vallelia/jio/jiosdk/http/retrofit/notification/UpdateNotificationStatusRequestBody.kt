/*
 * Gson request body wrapping a raw JsonObject under the notifications key, passing its contents
 * through as they are.
 */
package com.vallelia.jio.jiosdk.http.retrofit.notification

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import com.google.gson.JsonObject

@Keep
data class UpdateNotificationStatusRequestBody(
    @SerializedName("notifications") val notifications: JsonObject? = null,
)
