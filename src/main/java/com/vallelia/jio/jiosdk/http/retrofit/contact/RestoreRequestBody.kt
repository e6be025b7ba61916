/*
 * Gson request body that pairs a numeric transaction id and a snapshot id with an optional list of
 * devices.
 */
package com.vallelia.jio.jiosdk.http.retrofit.contact

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class RestoreRequestBody(
    @SerializedName("transId")
    val transId: Long = 0,
    @SerializedName("snapshotId")
    val snapshotId: String = "",
    @SerializedName("devices")
    val devices: ArrayList<String>? = null
)
