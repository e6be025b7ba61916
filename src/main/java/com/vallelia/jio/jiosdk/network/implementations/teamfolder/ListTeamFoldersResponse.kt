/*
 * Gson model for one page of team folders, extending PaginatedBaseAPIResponse with the listed
 * folders, the total folder count read from the totalTfCount key, and optional JcEntInfo.
 */
package com.vallelia.jio.jiosdk.network.implementations.teamfolder

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName
import com.vallelia.jio.jiosdk.manager.PaginatedBaseAPIResponse

import unnamed.JcEntInfo

/**
 * Every parameter has a default, so Kotlin also emits a no-argument constructor; a key missing
 * from the JSON keeps its default, but an explicit JSON null still leaves the field null.
 */
@Keep
data class ListTeamFoldersResponse(

    @SerializedName("objects")
    val objects: ArrayList<TeamFolderObject>? = arrayListOf(),

    @SerializedName("totalTfCount")
    val teamFolderCount: Int? = 0,

    @SerializedName("jcEntInfo")
    val jcEntInfo: JcEntInfo? = null,

    ) : PaginatedBaseAPIResponse()
