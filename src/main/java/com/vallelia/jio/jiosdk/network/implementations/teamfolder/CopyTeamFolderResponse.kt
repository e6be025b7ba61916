/*
 * Copy result split into copied objects and unprocessed ones; every parameter has a default, so
 * Gson leaves absent lists empty.
 */
package com.vallelia.jio.jiosdk.network.implementations.teamfolder

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.vallelia.jio.jiosdk.network.implementations.ObjectUnprocessed
import com.vallelia.jio.jiosdk.networkRetrofit.model.ErrorResponse

@Keep
data class CopyTeamFolderResponse(
    @SerializedName("objects")
    var objects: ArrayList<TeamFolderFileObject> = arrayListOf(),
    @SerializedName("unprocessed")
    var unprocessed: ArrayList<ObjectUnprocessed> = arrayListOf(),
    var errorResponse: ErrorResponse? = null
)
