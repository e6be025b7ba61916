/*
 * Gson body for creating a folder named objectName under parentObjectKey in the team folder tfKey.
 */
package com.vallelia.jio.jiosdk.network.implementations.teamfolder

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Each field is a non-null val with no default, so callers must supply all three.
 */
@Keep
data class CreateTeamFolderRequest(
    @SerializedName("parentObjectKey") val parentObjectKey: String,
    @SerializedName("tfKey") val tfKey: String,
    @SerializedName("objectName") val objectName: String
)
