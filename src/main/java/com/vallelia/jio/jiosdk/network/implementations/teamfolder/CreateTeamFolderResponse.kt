/*
 * Pairs a created TeamFolderFileObject with an ErrorResponse; both default to null, and only
 * errorResponse can be reassigned.
 */
package com.vallelia.jio.jiosdk.network.implementations.teamfolder

import androidx.annotation.Keep
import com.vallelia.jio.jiosdk.networkRetrofit.model.ErrorResponse

@Keep
data class CreateTeamFolderResponse(
    val response: TeamFolderFileObject? = null,
    var errorResponse: ErrorResponse? = null
)
