/*
 * Describes one entry that pairs a source object key and its parent with a new object key and
 * parent, along with the object's type and name and a per-entry error code and message.
 */
package com.vallelia.jio.jiosdk.network.implementations

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class NewObjectsList(
    @SerializedName("srcObjectKey") val srcObjectKey: String? = "",
    @SerializedName("newObjectKey") val newObjectKey: String? = "",
    @SerializedName("srcParentObjectKey") val srcParentObjectKey: String? = "",
    @SerializedName("objectType") val objectType: String? = "",
    @SerializedName("newParentObjectKey") val newParentObjectKey: String? = "",
    @SerializedName("objectName") val objectName: String? = "",
    @SerializedName("errorCode") val errorCode: String? = "",
    @SerializedName("errorMessage") val errorMessage: String? = ""
)
