/*
 * Holds a search reply: the totalRecords count and the list of result objects, which default to
 * zero and empty.
 */
package com.vallelia.jio.jiosdk.network.implementations

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.vallelia.jio.jiosdk.networkRetrofit.model.ErrorResponse

/**
 * errorResponse starts as a new ErrorResponse rather than null, so a null check alone never flags
 * a failure.
 */
@Keep
data class EnterpriseSearchResponse(
    @SerializedName("totalRecords") var totalRecords: Int = 0,
    @SerializedName("objects") val objects: ArrayList<EnterpriseSearchResultObject> = ArrayList(),
    var errorResponse: ErrorResponse? = ErrorResponse()
)
