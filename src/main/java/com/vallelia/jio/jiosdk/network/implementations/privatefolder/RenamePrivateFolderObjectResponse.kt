/*
 * Holds the JSON body Gson reads after renaming private-folder objects: used space, whether
 * uploads are allowed, the returned objects and any unprocessed entries, on top of the paginated
 * base fields.
 */
package com.vallelia.jio.jiosdk.network.implementations.privatefolder

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.vallelia.jio.jiosdk.manager.PaginatedBaseAPIResponse

@Keep
data class RenamePrivateFolderObjectResponse(
    @SerializedName("usedSpace")
    val usedSpace: Long? = 0,

    @SerializedName("isUploadAllowed")
    val isUploadAllowed: Boolean? = true,

    @SerializedName("objects")
    val objects: ArrayList<Objects>? = ArrayList(),

    @SerializedName("unprocessed")
    val unprocessed: ArrayList<Unprocessed>? = ArrayList(),
) : PaginatedBaseAPIResponse()
