package com.vallelia.jio.jiosdk.network.implementations.teamfolder

import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.vallelia.jio.jiosdk.manager.ObjectShareBy
import kotlinx.parcelize.Parcelize

/**
 * A file or folder inside a team folder, as the team-folder metadata, create and copy calls return
 * it ("objects"/"object"). Folders have objectType "FR".
 */
@Keep
@Parcelize
data class TeamFolderFileObject(
    @SerializedName("parentObjectKey") var parentObjectKey: String? = null,
    @SerializedName("objectKey") var objectKey: String? = null,
    @SerializedName("objectType") var objectType: String? = null,
    @SerializedName("objectName") var objectName: String? = null,
    @SerializedName("tfKey") var tfKey: String? = null,
    @SerializedName("mimeType") var mimeType: String? = null,
    @SerializedName("mimeSubType") var mimeSubType: String? = null,
    @SerializedName("createdDate") var createdDate: Long? = null,
    @SerializedName("fileCreatedDate") var fileCreatedDate: Long? = null,
    @SerializedName("lastModifiedDate") var lastModifiedDate: Long? = null,
    @SerializedName("lastUpdatedDate") var lastUpdatedDate: Long? = null,
    @SerializedName("sizeInBytes") var sizeInBytes: Long? = null,
    @SerializedName("status") var status: String? = null,
    @SerializedName("sourceName") var sourceName: String? = null,
    @SerializedName("sourceFolder") var sourceFolder: String? = null,
    @SerializedName("url") var url: String? = null,
    @SerializedName("imageTranscodeUrl") var imageTranscodeUrl: String? = null,
    @SerializedName("playbackUrl") var playbackUrl: String? = null,
    @SerializedName("duration") var duration: Long? = null,
    @SerializedName("shareKey") var shareKey: String? = null,
    @SerializedName("shareLink") var shareLink: String? = null,
    @SerializedName("shareType") var shareType: String? = null,
    @SerializedName("objectShareBy") var objectShareBy: ObjectShareBy? = null,
    @SerializedName("userRight") var userRight: UserRight? = null,
    @SerializedName("objectCreatedBy") var objectCreatedBy: TfCreatedBy? = null,
    @SerializedName("isFavorite") private var favorite: Boolean? = null,
    @SerializedName("isInheritedShare") private var inheritedShare: Boolean? = null,
    @SerializedName("isShared") private var shared: Boolean? = null,
    @SerializedName("isUploadAllowed") private var uploadAllowed: Boolean? = null
) : Parcelable {
    fun isFavorite(): Boolean = favorite ?: false
    fun isInheritedShare(): Boolean = inheritedShare ?: false
    fun isShared(): Boolean = shared ?: false
    fun isUploadAllowed(): Boolean? = uploadAllowed
}
