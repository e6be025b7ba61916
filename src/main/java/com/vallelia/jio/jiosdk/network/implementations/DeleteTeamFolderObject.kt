/*
 * Names one object to delete by its objectKey and parentObjectKey; @SerializedName fixes the JSON
 * field names.
 */
package com.vallelia.jio.jiosdk.network.implementations

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class DeleteTeamFolderObject(
    @SerializedName("parentObjectKey") var parentObjectKey: String? = null,
    @SerializedName("objectKey") var objectKey: String? = null
)
