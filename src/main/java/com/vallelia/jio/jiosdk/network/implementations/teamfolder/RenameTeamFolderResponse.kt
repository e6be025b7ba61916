/*
 * Pairs a raw OkHttp response body with an ErrorResponse; both default to null, and errorResponse
 * is mutable so it can be assigned after construction.
 */
package com.vallelia.jio.jiosdk.network.implementations.teamfolder

import androidx.annotation.Keep

import com.vallelia.jio.jiosdk.networkRetrofit.model.ErrorResponse

import okhttp3.ResponseBody

@Keep
data class RenameTeamFolderResponse(
    val response: ResponseBody? = null,
    var errorResponse: ErrorResponse? = null
)
