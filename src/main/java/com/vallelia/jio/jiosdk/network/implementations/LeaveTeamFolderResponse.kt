/*
 * Outcome of leaving a team folder: isSuccess defaults to false, and errorResponse may carry the
 * failure.
 */
package com.vallelia.jio.jiosdk.network.implementations

import androidx.annotation.Keep

import com.vallelia.jio.jiosdk.networkRetrofit.model.ErrorResponse

@Keep
data class LeaveTeamFolderResponse(
    val isSuccess: Boolean = false,
    var errorResponse: ErrorResponse? = null
)
