/*
 * Gson request body naming an object by objectKey and parentObjectKey. Its four strings are
 * nullable and have no defaults.
 */
package com.vallelia.jio.jiosdk

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class RenameShareFileRequestBody(
    @SerializedName("parentObjectKey")
    val parentObjectKey: String?,
    @SerializedName("objectKey")
    val objectKey: String?,
    @SerializedName("objectName")
    val objectName: String?,
    @SerializedName("sourceName")
    val sourceName: String?
)
