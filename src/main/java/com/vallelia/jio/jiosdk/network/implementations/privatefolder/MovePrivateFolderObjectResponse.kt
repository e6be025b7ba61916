package com.vallelia.jio.jiosdk.network.implementations.privatefolder

import androidx.annotation.Keep
import com.vallelia.jio.jiosdk.networkRetrofit.model.ErrorResponse
import com.google.gson.JsonObject

@Keep
/**
 * Data class representing the response of a move operation for private folder objects.
 *
 * @property jsonObject The JSON object response from the move operation.
 * @property errorResponse The error response if the move operation encountered an error, or null if successful.
 */
data class MovePrivateFolderObjectResponse
/**
 * Constructor for creating a MovePrivateFolderObjectResponse instance.
 *
 * @param jsonObject The JSON object response from the move operation.
 * @param errorResponse The error response if the move operation encountered an error, or null if successful.
 */(val jsonObject: JsonObject? = null,
    var errorResponse: ErrorResponse? = null)
