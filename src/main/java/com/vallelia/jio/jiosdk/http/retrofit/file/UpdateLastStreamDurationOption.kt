/*
 * One entry for the stream duration update, sending the object key, last streamed duration, board
 * key and last updated date, all as strings.
 */
package com.vallelia.jio.jiosdk.http.retrofit.file

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class UpdateLastStreamDurationOption(
    @SerializedName("objectKey")
    val objectKey: String = "",
    @SerializedName("lastStreamedDuration")
    val lastStreamedDuration: String = "",
    @SerializedName("boardKey")
    val boardKey: String = "",
    @SerializedName("lastUpdatedDate")
    val lastUpdatedDate: String = ""

)
