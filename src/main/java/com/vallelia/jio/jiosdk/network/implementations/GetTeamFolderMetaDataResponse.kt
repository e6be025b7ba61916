/*
 * One page of team folder metadata: TeamFolderFileObject entries plus nextLink, extending
 * PaginatedBaseAPIResponse; both fields are nullable despite their empty defaults, so a JSON null
 * can replace them.
 */
package com.vallelia.jio.jiosdk.network.implementations

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName
import com.vallelia.jio.jiosdk.manager.PaginatedBaseAPIResponse

import java.util.ArrayList
import com.vallelia.jio.jiosdk.network.implementations.teamfolder.TeamFolderFileObject

@Keep
data class GetTeamFolderMetaDataResponse(
    @SerializedName("objects")
    val objects: ArrayList<TeamFolderFileObject>? = arrayListOf(),
    @SerializedName("nextLink")
    val nextLink: String? = ""
):PaginatedBaseAPIResponse()
