/*
 * Holds a delete reply: the objects under the JSON key objects and those under unprocessed, each
 * defaulting to an empty list.
 */
package com.vallelia.jio.jiosdk.network.implementations

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.vallelia.jio.jiosdk.DeleteMetaData
import com.vallelia.jio.jiosdk.exception.JioTejException

/**
 * errorResponse has no SerializedName and is a var, so it can be set after parsing to report a
 * failure.
 */
@Keep
data class DeleteObjectsResponse(
    @SerializedName("objects")  val objects: ArrayList<DeleteMetaData>? = ArrayList<DeleteMetaData>(),
    @SerializedName("unprocessed") val unprocessed: ArrayList<ObjectUnprocessed>? = ArrayList<ObjectUnprocessed>(),
    var errorResponse: JioTejException? = null
)
