/*
 * Gson request body wrapping a nullable list of ObjectKey entries as objects.
 */
package com.vallelia.jio.jiosdk

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class CopyShareToRepoOrRepoToShareRequestBody(
    @SerializedName("objects")
    val objects: ArrayList<ObjectKey>? = ArrayList()
)
