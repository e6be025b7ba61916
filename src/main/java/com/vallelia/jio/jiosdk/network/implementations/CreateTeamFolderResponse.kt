/*
 * Holds the result of creating a team folder: the created TeamFolderFileObject or an
 * ErrorResponse, both null by default.
 */
package com.vallelia.jio.jiosdk.network.implementations

import androidx.annotation.Keep

import com.vallelia.jio.jiosdk.networkRetrofit.model.ErrorResponse
import com.vallelia.jio.jiosdk.network.implementations.teamfolder.TeamFolderFileObject

@Keep
data class CreateTeamFolderResponse(
    val response: TeamFolderFileObject? = null,
    var errorResponse: ErrorResponse? = null
)
