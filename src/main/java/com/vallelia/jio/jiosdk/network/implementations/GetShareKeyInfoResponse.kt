/*
 * Holds the parsed body of a share-key lookup. It carries the share's identity, its creator, days
 * to expiry, a token and the shared file objects, on top of the paginated base response.
 */
package com.vallelia.jio.jiosdk.network.implementations

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName
import com.vallelia.jio.jiosdk.manager.PaginatedBaseAPIResponse

/**
 * Gson matches each field by its SerializedName key. objects stays nullable, so a JSON null list
 * can be represented.
 */
@Keep
data class GetShareKeyInfoResponse(
    @SerializedName("shareKey")
    val shareKey: String = "",
    @SerializedName("shareName")
    val shareName: String = "",
    @SerializedName("shareCreatedBy")
    val shareCreatedBy: String = "",
    @SerializedName("total")
    val total: Int = 0,
    @SerializedName("daysToExpire")
    val daysToExpire: Int = 0,
    @SerializedName("ulinksToken")
    val ulinksToken: String = "",
    @SerializedName("objects")
    val objects: ArrayList<SharedFileObject>? = ArrayList()
): PaginatedBaseAPIResponse()
