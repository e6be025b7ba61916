package com.vallelia.jio.jiosdk.network.implementations.privatefolder

import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * A file or folder inside the private folder, as the private-folder metadata and create calls
 * return it ("objects"/"object"). Folders have objectType "FR".
 */
@Keep
@Parcelize
data class PrivateFolderObject(
    @SerializedName("parentObjectKey") var parentObjectKey: String? = null,
    @SerializedName("objectKey") var objectKey: String? = null,
    @SerializedName("objectType") var objectType: String? = null,
    @SerializedName("objectName") var objectName: String? = null,
    @SerializedName("mimeType") var mimeType: String? = null,
    @SerializedName("mimeSubType") var mimeSubType: String? = null,
    @SerializedName("createdDate") var createdDate: Long? = null,
    @SerializedName("fileCreatedDate") var fileCreatedDate: Long? = null,
    @SerializedName("lastModifiedDate") var lastModifiedDate: Long? = null,
    @SerializedName("lastUpdatedDate") var lastUpdatedDate: Long? = null,
    @SerializedName("sizeInBytes") var sizeInBytes: Long? = null,
    @SerializedName("status") var status: String? = null,
    @SerializedName("sourceName") var sourceName: String? = null,
    @SerializedName("url") var url: String? = null,
    @SerializedName("imageTranscodeUrl") var imageTranscodeUrl: String? = null,
    @SerializedName("playbackUrl") var playbackUrl: String? = null,
    @SerializedName("duration") var duration: Long? = null,
    @SerializedName("latitude") var latitude: String? = null,
    @SerializedName("longitude") var longitude: String? = null,
    @SerializedName("isFavorite") private var favorite: Boolean? = null
) : Parcelable {
    fun isFavorite(): Boolean = favorite ?: false
}
