package com.vallelia.jio.jiosdk.network.implementations.privatefolder

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.vallelia.jio.jiosdk.networkRetrofit.model.ErrorResponse
import java.util.ArrayList

@Keep
/**
 * Data class representing the response of moving private folder objects.
 *
 * @property objects The list of successfully moved objects.
 * @property unprocessed The list of objects that could not be processed and moved.
 * @property usedSpace The amount of used space in the destination folder after the move operation.
 * @property isUploadAllowed Whether uploading is allowed in the destination folder after the move operation.
 * @property errorResponse The error response if the move operation encountered an error, or null if successful.
 */
data class MovePrivateFolderObjects(
    @SerializedName("objects") var objects: ArrayList<MoveObjects> = arrayListOf(),
    @SerializedName("unprocessed") var unprocessed: ArrayList<Unprocessed> = arrayListOf(),
    @SerializedName("usedSpace") var usedSpace: Int? = null,
    @SerializedName("isUploadAllowed") var isUploadAllowed: Boolean? = null,
    var errorResponse: ErrorResponse? = null
)
