/*
 * Gson model for a paginated suggestion reply that holds summary items, file objects, a total
 * count and next and previous links, and extends PaginatedBaseAPIResponse.
 */
package com.vallelia.jio.jiosdk.networkRetrofit.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName
import com.vallelia.jio.jiosdk.manager.PaginatedBaseAPIResponse

import java.util.ArrayList

/**
 * Nullable fields can still come back null when the JSON carries an explicit null, so readers need
 * null checks.
 */
@Keep
data class SuggestionResponse(
    @SerializedName("responseType")
    val responseType: String = "",
    @SerializedName("searchKey")
    val searchKey: String= "",
    @SerializedName("totalCount")
    val totalCount: Int? = 0,
    @SerializedName("summary")
    val summary: ArrayList<SummaryItem>? = arrayListOf(),
    @SerializedName("objects")
    val objects: ArrayList<FileObject>? = arrayListOf(),
    @SerializedName("nextLink")
    val nextLink: String? = "",
    @SerializedName("previousLink")
    val previousLink: String? = ""
) :PaginatedBaseAPIResponse()
