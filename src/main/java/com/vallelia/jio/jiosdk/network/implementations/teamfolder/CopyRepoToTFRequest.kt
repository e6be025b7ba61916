/*
 * Gson request body that names a destination object and team folder key, plus the source objects
 * to copy there.
 */
package com.vallelia.jio.jiosdk.network.implementations.teamfolder

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class CopyRepoToTFRequest(
    @SerializedName("destObjectKey")
    var destObjectKey: String? = null,
    @SerializedName("destTfKey")
    var destTfKey: String? = null,
    @SerializedName("objects")
    var objects: ArrayList<CopyTeamFolderObject> = arrayListOf()
)
