/*
 * Reports leaving a team folder as isSuccess, false by default, with an optional ErrorResponse.
 */
package com.vallelia.jio.jiosdk.network.implementations.teamfolder

import androidx.annotation.Keep
import com.vallelia.jio.jiosdk.networkRetrofit.model.ErrorResponse

@Keep
data class LeaveTeamFolderResponse(
    val isSuccess: Boolean = false,
    var errorResponse: ErrorResponse? = null
)
