/*
 * Request body that names a new folder and its parent by object key; sourceName is "DRIVE" unless
 * the caller passes another value.
 */
package com.vallelia.jio.jiosdk.network.implementations.privatefolder

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class CreateFolderInPrivateFolderRequest
    (
    @SerializedName("parentObjectKey")
        val parentObjectKey: String,
    @SerializedName("objectName")
        val objectName: String,
    @SerializedName("sourceName")
        val sourceName: String = "DRIVE"
)
