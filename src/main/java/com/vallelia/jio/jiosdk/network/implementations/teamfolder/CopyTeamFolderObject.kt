/*
 * One source item in a copy request, identified by its team folder key and its object key.
 */
package com.vallelia.jio.jiosdk.network.implementations.teamfolder

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class CopyTeamFolderObject(
    @SerializedName("tfKey")
    var tfKey: String? = null,
    @SerializedName("objectKey")
    var objectKey: String? = null
)
