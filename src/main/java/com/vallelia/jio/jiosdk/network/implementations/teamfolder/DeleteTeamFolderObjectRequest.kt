/*
 * Groups DeleteTeamFolderObject entries under one tfKey; objects starts as an empty list so
 * callers can append directly.
 */
package com.vallelia.jio.jiosdk.network.implementations.teamfolder

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class DeleteTeamFolderObjectRequest(
    @SerializedName("tfKey")
    var tfKey: String? = null,

    @SerializedName("objects")
    var objects: ArrayList<DeleteTeamFolderObject> = ArrayList()
)
