/*
 * Models one page of search results: response type, search key and matched file objects, plus next
 * and previous links, as a PaginatedBaseAPIResponse subtype.
 */
package com.vallelia.jio.jiosdk.networkRetrofit.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.vallelia.jio.jiosdk.manager.PaginatedBaseAPIResponse

@Keep
data class SearchResponse(
    @SerializedName("responseType")
    val responseType: String = "",
    @SerializedName("searchKey")
    val searchKey: String = "",
    @SerializedName("objects")
    val objects: ArrayList<FileObject> = arrayListOf(),
    @SerializedName("nextLink")
    val nextLink: String? = "",
    @SerializedName("previousLink")
    val previousLink: String? = ""
) : PaginatedBaseAPIResponse()
