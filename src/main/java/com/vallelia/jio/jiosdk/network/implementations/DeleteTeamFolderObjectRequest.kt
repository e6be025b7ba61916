/*
 * Request body naming the team folder tfKey and the objects to delete; objects starts as an empty
 * non-null list, so callers can append at once.
 */
package com.vallelia.jio.jiosdk.network.implementations

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

@Keep
data class DeleteTeamFolderObjectRequest(
    @SerializedName("tfKey") var tfKey: String? = null,

    @SerializedName("objects")
    var objects: ArrayList<DeleteTeamFolderObject> = ArrayList()
)
