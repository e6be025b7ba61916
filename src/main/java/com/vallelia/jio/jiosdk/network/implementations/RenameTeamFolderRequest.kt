/*
 * Request body for renaming a team folder: Gson writes each nullable field under the JSON key
 * given in its SerializedName.
 */
package com.vallelia.jio.jiosdk.network.implementations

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
