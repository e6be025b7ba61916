/*
 * Names the team folder by tfKey and an objectKey; both are required, non-null constructor
 * parameters.
 */
package com.vallelia.jio.jiosdk.network.implementations.teamfolder

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class LeaveTeamFolderRequest(
    @SerializedName("tfKey")
    val tfKey: String,
    @SerializedName("objectKey")
    val objectKey: String
)
