/*
 * Reports a delete's outcome as two lists, objects as ObjectKey entries and unprocessed as
 * ObjectUnprocessed entries, plus an optional ErrorResponse.
 */
package com.vallelia.jio.jiosdk.network.implementations.teamfolder

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.vallelia.jio.jiosdk.ObjectKey
import com.vallelia.jio.jiosdk.network.implementations.ObjectUnprocessed
import com.vallelia.jio.jiosdk.networkRetrofit.model.ErrorResponse

@Keep
data class DeleteTeamFolderObjectResponse(


    @SerializedName("objects")
    var objects: ArrayList<ObjectKey> = ArrayList(),

    @SerializedName("unprocessed")
    var unprocessed: ArrayList<ObjectUnprocessed> = ArrayList(),

    var  errorResponse: ErrorResponse? = null
)
