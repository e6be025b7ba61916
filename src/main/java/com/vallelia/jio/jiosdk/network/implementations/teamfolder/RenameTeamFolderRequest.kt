/*
 * Request body for renaming an object in a team folder; Gson writes the four nullable fields under
 * the tfKey, parentObjectKey, objectKey and objectName keys.
 */
package com.vallelia.jio.jiosdk.network.implementations.teamfolder

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class RenameTeamFolderRequest(
    @SerializedName("tfKey")
    val tfKey: String?,

    @SerializedName("parentObjectKey")
    val parentObjectKey: String?,

    @SerializedName("objectKey")
    val objectKey: String?,

    @SerializedName("objectName")
    val objectName: String?
)
