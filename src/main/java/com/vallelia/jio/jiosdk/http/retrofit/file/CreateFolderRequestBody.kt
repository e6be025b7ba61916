/*
 * Gson request body that gives an object name, a parent object key and a source folder; sourceName
 * is DRIVE unless the caller passes another value.
 */
package com.vallelia.jio.jiosdk.http.retrofit.file

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class CreateFolderRequestBody(
    @SerializedName("objectName")
    val objectName: String = "",
    @SerializedName("parentObjectKey")
    val parentObjectKey: String = "",
    @SerializedName("sourceName")
    val sourceName: String = "DRIVE",
    @SerializedName("sourceFolder")
    val sourceFolder: String = ""
)
