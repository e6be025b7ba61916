/*
 * Gson body that lists team folder objects to copy under destObjectKey; unlike the other copy
 * requests, it has no destTfKey.
 */
package com.vallelia.jio.jiosdk.network.implementations.teamfolder

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class CopyTFToRepoRequest(
    @SerializedName("destObjectKey")
    var destObjectKey: String? = null,
    @SerializedName("objects")
    var objects: ArrayList<CopyTeamFolderObject> = arrayListOf(),
)
