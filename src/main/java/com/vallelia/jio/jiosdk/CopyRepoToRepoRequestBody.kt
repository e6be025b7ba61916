/*
 * Gson request body with a destination object key and object keys to copy; both fields accept
 * null.
 */
package com.vallelia.jio.jiosdk

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class CopyRepoToRepoRequestBody(
    @SerializedName("destinationObjectKey")
    val destinationObjectKey: String? ="",

    @SerializedName("objectKeys")
    val objectKeys: ArrayList<String>? = ArrayList()
)
