/*
 * Single entry for an add-from-repo request, holding an object key and a status, both empty by
 * default.
 */
package com.vallelia.jio.jioboardsdk.network.retrofit.boardapi

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AddFilesFromRepoOption(
    @SerializedName("objectKey") val objectKey: String = "",
    @SerializedName("status") val status: String = ""
)
