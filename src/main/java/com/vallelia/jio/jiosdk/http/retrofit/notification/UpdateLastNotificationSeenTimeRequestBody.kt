/*
 * Gson request body carrying one lastUpdatedTime value for when notifications were last seen.
 */
package com.vallelia.jio.jiosdk.http.retrofit.notification

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class UpdateLastNotificationSeenTimeRequestBody(
    @SerializedName("lastUpdatedTime")
    val lastUpdatedTime: Long? = null,
)
