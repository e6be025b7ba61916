/*
 * Gson request body pairing a required share key with a destination folder key and a list of
 * object keys.
 */
package com.vallelia.jio.jiosdk

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AddShareObjectsToRepoRequestBody(
    @SerializedName("shareKey")
    val shareKey: String,

    @SerializedName("destinationFolderKey")
    val destinationFolderKey: String = "",

    @SerializedName("objectKeys")
    val objectKeys: ArrayList<String> = ArrayList()
)
