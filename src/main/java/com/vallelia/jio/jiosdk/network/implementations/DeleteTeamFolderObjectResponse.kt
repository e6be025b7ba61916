/*
 * Result of a delete: objects holds ObjectKey entries and unprocessed holds ObjectUnprocessed
 * entries, both empty by default; errorResponse has no @SerializedName, so its field name is used.
 */
package com.vallelia.jio.jiosdk.network.implementations

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName
import com.vallelia.jio.jiosdk.ObjectKey
import com.vallelia.jio.jiosdk.networkRetrofit.model.ErrorResponse

import java.util.ArrayList

@Keep
data class DeleteTeamFolderObjectResponse(
    @SerializedName("objects")
    var objects: ArrayList<ObjectKey> = ArrayList(),
    @SerializedName("unprocessed")
    var unprocessed: ArrayList<ObjectUnprocessed> = ArrayList(),

    var errorResponse: ErrorResponse? = null
)
