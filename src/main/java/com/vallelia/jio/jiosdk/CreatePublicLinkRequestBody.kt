/*
 * Gson request body for a public share link on one object; the message, share type and access role
 * are preset unless a caller overrides them.
 */
package com.vallelia.jio.jiosdk

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class CreatePublicLinkRequestBody(
    @SerializedName("objectKey")
    val objectKey: String = "",

    @SerializedName("shareMessage")
    val shareMessage: String = "Default public share link with editor access",

    @SerializedName("shareType")
    val shareType: String = "P",

    @SerializedName("shareAccessRole")
    val shareAccessRole: String = "E"
)
