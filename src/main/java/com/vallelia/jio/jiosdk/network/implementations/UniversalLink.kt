/*
 * Holds one share-link record as Gson reads it from JSON, with each property bound by
 * @SerializedName to the JSON key of the same name. It is plain data with no logic beyond what a
 * data class generates.
 */
package com.vallelia.jio.jiosdk.network.implementations

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class UniversalLink(

    @SerializedName("shareKey")
    val shareKey: String,
    @SerializedName("shareURL")
    val shareURL: String,
    @SerializedName("status")
    val status: String,
    @SerializedName("createdDate")
    val createdDate: Long,
    @SerializedName("expiryDate")
    val expiryDate: Long,
    @SerializedName("shareName")
    val shareName: String,
    @SerializedName("objectKey")
    val objectKey: String,
    @SerializedName("mimeType")
    val mimeType: String,
    @SerializedName("mimeSubType")
    val mimeSubType: String?,
    @SerializedName("objectType")
    val objectType: String,
    @SerializedName("shareCategory")
    val shareCategory: String,
    @SerializedName("storageId")
    val storageId: Int,
    @SerializedName("imageTranscodeUrl")
    val imageTranscodeUrl: String,
    @SerializedName("isPassProtected")
    val isPassProtected: Boolean? = false
)
