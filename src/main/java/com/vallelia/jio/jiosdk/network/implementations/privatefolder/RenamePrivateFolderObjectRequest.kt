package com.vallelia.jio.jiosdk.network.implementations.privatefolder

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Data class representing the request to rename a private folder object.
 *
 * @property parentObjectKey The key of the parent object to which the renamed object belongs.
 * @property objectKey The key of the object to be renamed.
 * @property objectName The new name for the object.
 * @property sourceName The source name of the object, defaulting to "DRIVE".
 */
@Keep
data class RenamePrivateFolderObjectRequest(
    @SerializedName("parentObjectKey") var parentObjectKey: String,
    @SerializedName("objectKey") var objectKey: String,
    @SerializedName("objectName") var objectName: String,
    @SerializedName("sourceName") var sourceName: String = "DRIVE"
)
