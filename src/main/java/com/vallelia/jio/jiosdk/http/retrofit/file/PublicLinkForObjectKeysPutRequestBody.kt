/*
 * Holds the four string fields of a PUT request body, which Gson writes under the matching JSON
 * keys, each empty by default.
 */
package com.vallelia.jio.jiosdk.http.retrofit.file

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class PublicLinkForObjectKeysPutRequestBody(
    @SerializedName("objectKey")
    val objectKey: String = "",
    @SerializedName("shareKey")
    val shareKey: String = "",
    @SerializedName("objectType")
    val objectType: String = "",
    @SerializedName("shareType")
    val shareType: String = ""
)
