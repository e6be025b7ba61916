/*
 * Identifies one object for deletion by its own key and its parent's key, both nullable and
 * mutable.
 */
package com.vallelia.jio.jiosdk.network.implementations.teamfolder

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class DeleteTeamFolderObject(
    @SerializedName("parentObjectKey")
    var parentObjectKey: String? = null,

    @SerializedName("objectKey")
    var objectKey: String? = null
)
