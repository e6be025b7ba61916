/*
 * Holds one page of TeamFolderFileObject entries and a nextLink string, extending
 * PaginatedBaseAPIResponse; both fields are typed nullable despite non-null defaults.
 */
package com.vallelia.jio.jiosdk.network.implementations.teamfolder

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.vallelia.jio.jiosdk.manager.PaginatedBaseAPIResponse

@Keep
data class GetTeamFolderMetaDataResponse(
    @SerializedName("objects")
    val objects: ArrayList<TeamFolderFileObject>? = ArrayList(),

    @SerializedName("nextLink")
    val nextLink: String? = ""

) : PaginatedBaseAPIResponse()
