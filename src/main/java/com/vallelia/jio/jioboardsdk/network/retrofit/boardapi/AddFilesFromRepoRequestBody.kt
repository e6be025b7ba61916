/*
 * Wraps AddFilesFromRepoOption entries. Gson leaves the default null list out of its output unless
 * serializeNulls is set.
 */
package com.vallelia.jio.jioboardsdk.network.retrofit.boardapi

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AddFilesFromRepoRequestBody(
    @SerializedName("objects") val objects: List<AddFilesFromRepoOption>? = null
)
