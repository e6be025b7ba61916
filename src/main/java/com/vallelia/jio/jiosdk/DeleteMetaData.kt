/*
 * Gson body locating an object by share key, parent object key and object key; every field has a
 * default.
 */
package com.vallelia.jio.jiosdk

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class DeleteMetaData(

    @SerializedName("shareKey")
    val shareKey: String = "",

    @SerializedName("parentObjectKey")
    val parentObjectKey: String = "",

    @SerializedName("objectKey")
    val objectKey: String = ""
)
