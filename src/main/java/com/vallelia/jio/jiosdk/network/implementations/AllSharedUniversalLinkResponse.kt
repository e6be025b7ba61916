/*
 * Gson-mapped paginated response whose shares array becomes shareLinks, defaulting to an empty
 * list; the paging fields come from PaginatedBaseAPIResponse.
 */
package com.vallelia.jio.jiosdk.network.implementations

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName
import com.vallelia.jio.jiosdk.manager.PaginatedBaseAPIResponse

import java.util.ArrayList

@Keep
data class AllSharedUniversalLinkResponse(@SerializedName("shares") val shareLinks: ArrayList<UniversalLink>? = arrayListOf()): PaginatedBaseAPIResponse()
