package com.vallelia.jio.jiosdk.manager

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.vallelia.jio.jiosdk.network.implementations.ObjectUnprocessed

/**
 * A page of file objects of a folder or share listing, or the result of a copy: the objects
 * that were processed and those that were not.
 */
@Keep
class PaginatedAPIResponse(
    @SerializedName("objects")
    var objects: ArrayList<PaginatedFileObject> = ArrayList(),
    @SerializedName("unprocessed")
    var unprocessed: ArrayList<ObjectUnprocessed> = ArrayList()
) : PaginatedBaseAPIResponse()
