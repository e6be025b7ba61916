/*
 * Gson request body that pairs an object key with share access role and share type strings, all of
 * which default to empty.
 */
package com.vallelia.jio.jiosdk.http.retrofit.file

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class PublicLinkForObjectKeysPostRequestBody(
    @SerializedName("objectKey")
    val objectKey: String = "",
    @SerializedName("shareAccessRole")
    val shareAccessRole: String = "",
    @SerializedName("shareType")
    val shareType: String = ""
)
