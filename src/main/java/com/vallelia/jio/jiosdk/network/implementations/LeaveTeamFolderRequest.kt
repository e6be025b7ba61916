/*
 * Request to leave a team folder; unlike the other requests, tfKey and objectKey are required
 * non-null strings.
 */
package com.vallelia.jio.jiosdk.network.implementations

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class LeaveTeamFolderRequest(
    @SerializedName("tfKey") val tfKey: String,
    @SerializedName("objectKey") val objectKey: String
)
