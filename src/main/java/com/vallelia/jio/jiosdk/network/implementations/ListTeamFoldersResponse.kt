/*
 * Carries one page of team folders, mapped by Gson from the JSON keys objects, totalTfCount and
 * jcEntInfo, in addition to the paging fields it inherits from PaginatedBaseAPIResponse.
 */
package com.vallelia.jio.jiosdk.network.implementations

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName
import com.vallelia.jio.jiosdk.manager.PaginatedBaseAPIResponse

import unnamed.JcEntInfo
import com.vallelia.jio.jiosdk.network.implementations.teamfolder.TeamFolderObject

/**
 * Explicit JSON nulls can replace these defaults, so callers must null-check.
 */
@Keep
data class ListTeamFoldersResponse(
    @SerializedName("objects")
    val objects: ArrayList<TeamFolderObject>? = arrayListOf(),
    @SerializedName("totalTfCount")
    val teamFolderCount : Int? = 0,
    @SerializedName("jcEntInfo")
    val jcEntInfo: JcEntInfo? = null
) : PaginatedBaseAPIResponse()
