/*
 * Gson request body for sharing the object named by objectKey with a list of
 * ShareRecipientsRequest entries.
 */
package com.vallelia.jio.jiosdk

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

/**
 * Every field defaults to an empty string or an empty list, so a body built with no arguments
 * holds nulls only where they are passed explicitly.
 */
@Keep
data class NativeShareRequestBody(
    @SerializedName("objectType")
    val objectType: String? = "",
    @SerializedName("shareMessage")
    val shareMessage: String? = "",
    @SerializedName("shareType")
    val shareType: String? = "",
    @SerializedName("shareAccessRole")
    val shareAccessRole: String? = "",
    @SerializedName("objectKey")
    val objectKey: String? = "",
    @SerializedName("shareRecipients")
    val shareRecipients: ArrayList<ShareRecipientsRequest>? = arrayListOf()
)
