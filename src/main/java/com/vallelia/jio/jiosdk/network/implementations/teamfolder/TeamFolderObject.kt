/*
 * Holds one team-folder item as Gson maps it from JSON, with each property bound to a key of the
 * same name through @SerializedName. Every property is a nullable var that defaults to null, so a
 * key missing from the payload simply leaves that property null. The exceptions are userRight and
 * tfCreatedBy, which start as fresh default instances. Because every constructor parameter has a
 * default, Kotlin also emits a no-argument constructor that Gson can use.
 */
package com.vallelia.jio.jiosdk.network.implementations.teamfolder

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class TeamFolderObject(
  @SerializedName("parentObjectKey") var parentObjectKey: String? = null,

  @SerializedName("parentObjectType") var parentObjectType: String? = null,

  @SerializedName("objectKey") var objectKey: String? = null,

  @SerializedName("objectType") var objectType: String? = null,

  @SerializedName("sizeInBytes") var sizeInBytes: Long? = null,

  @SerializedName("isHidden") var isHidden: Boolean? = null,

  @SerializedName("isLocked") var isLocked: Boolean? = null,

  @SerializedName("isReadonly") var isReadonly: Boolean? = null,

  @SerializedName("isRestricted") var isRestricted: Boolean? = null,

  @SerializedName("isFavorite") var isFavorite: Boolean? = null,

  @SerializedName("lastModifiedDate") var lastModifiedDate: Long? = null,

  @SerializedName("isInheritedShare") var isInheritedShare: Boolean? = null,

  @SerializedName("createdBy") var createdBy: String? = null,

  @SerializedName("createdDate") var createdDate: Long? = null,

  @SerializedName("lastUpdatedBy") var lastUpdatedBy: String? = null,

  @SerializedName("lastUpdatedDate") var lastUpdatedDate: Long? = null,

  @SerializedName("status") var status: String? = null,

  @SerializedName("imageTranscodeUrl") var imageTranscodeUrl: String? = null,

  @SerializedName("tfKey") var tfKey: String? = null,

  @SerializedName("tfName") var tfName: String? = null,

  @SerializedName("tfType") var tfType: String? = null,

  @SerializedName("tfMemberCount") var tfMemberCount: Int? = null,

  @SerializedName("roleId") var roleId: String? = null,

  @SerializedName("roleName") var roleName: String? = null,

  @SerializedName("roleCode") var roleCode: String? = null,

  @SerializedName("isGeneralFolder") var isGeneralFolder: Boolean? = null,

  @SerializedName("description") var description: String? = null,

  @SerializedName("userRight") var userRight: UserRight? = UserRight(),

  @SerializedName("isAllowExtSharing") var isAllowExtSharing: Boolean? = null,

  @SerializedName("isUploadAllowed") var isUploadAllowed: Boolean? = null,

  @SerializedName("tfCreatedBy") var tfCreatedBy: TfCreatedBy? = TfCreatedBy()
)
