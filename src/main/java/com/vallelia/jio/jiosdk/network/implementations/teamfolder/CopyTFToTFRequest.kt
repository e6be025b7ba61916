/*
 * Gson body with the same fields as CopyRepoToTFRequest: a destination object key, a destination
 * team folder key and the source objects.
 */
package com.vallelia.jio.jiosdk.network.implementations.teamfolder

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class CopyTFToTFRequest(
    @SerializedName("destObjectKey")
    var destObjectKey: String? = null,
    @SerializedName("destTfKey")
    var destTfKey: String? = null,
    @SerializedName("objects")
    var objects: ArrayList<CopyTeamFolderObject> = arrayListOf(),
)
