/*
 * Holds a rename call's raw ResponseBody and an ErrorResponse, which is var so it can be assigned
 * after construction.
 */
package com.vallelia.jio.jiosdk.network.implementations

import androidx.annotation.Keep

import com.vallelia.jio.jiosdk.networkRetrofit.model.ErrorResponse

import okhttp3.ResponseBody

@Keep
data class RenameTeamFolderResponse(
    val response : ResponseBody?= null,
    var errorResponse: ErrorResponse?=null
)
