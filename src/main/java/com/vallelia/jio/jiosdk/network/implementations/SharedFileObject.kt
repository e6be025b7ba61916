/*
 * Describes one shared file entry as received in JSON and parsed by Gson through the
 * @SerializedName keys, so the Kotlin property names can change without altering the wire format.
 * Nullable properties allow for keys the payload may omit, while height, width and isJaws are read
 * as strings rather than numbers.
 */
package com.vallelia.jio.jiosdk.network.implementations

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Keeps the class and its members through R8 shrinking and renaming, because Gson finds the fields
 * by reflection at runtime.
 */
@Keep
data class SharedFileObject(
    @SerializedName("createdBy") val createdBy: String,
    @SerializedName("createdDate") val createdDate: Long,
    @SerializedName("lastUpdatedDate") val lastUpdatedDate: Long,
    @SerializedName("sourceName") val sourceName: String?,
    @SerializedName("parentObjectName") val parentObjectName: String?,
    @SerializedName("parentObjectType") val parentObjectType: String?,
    @SerializedName("parentObjectKey") val parentObjectKey: String?,
    @SerializedName("sizeInBytes") val sizeInBytes: Long?,
    @SerializedName("mimeType") val mimeType: String?,
    @SerializedName("mimeSubType") val mimeSubType: String?,
    @SerializedName("displayName") val displayName: String?,
    @SerializedName("objectKey") val objectKey: String,
    @SerializedName("objectName") val objectName: String,
    @SerializedName("objectType") val objectType : String,
    @SerializedName("isHidden") val isHidden : Boolean?,
    @SerializedName("isLocked") val isLocked : Boolean?,
    @SerializedName("isReadonly") val isReadonly : Boolean?,
    @SerializedName("url") val url: String?,
    @SerializedName("imageTranscodeUrl") val imageTranscodeUrl: String?,
    @SerializedName("isJaws") val isJaws : String?,
    @SerializedName("height") val height : String?,
    @SerializedName("width") val width : String?,
    @SerializedName("isProtected") val isProtected : Boolean?,
    @SerializedName("expiryDate") val expiryDate : Long,
    @SerializedName("playbackUrl") val playbackUrl : String?,
)
