package com.vallelia.jio.jiosdk.network.implementations.privatefolder

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.vallelia.jio.jiosdk.manager.PaginatedBaseAPIResponse
import java.util.ArrayList

/**
 * Data class representing the response from a request to list private folder metadata.
 *
 * @property objects An optional list of [PrivateFolderObject] containing metadata details. [ArrayList]
 */
@Keep
data class ListPrivateFolderMetaDataResponse
    /**
     * Constructor for creating a ListPrivateFolderMetaDataResponse instance.
     *
     * @param objects An optional list of [PrivateFolderObject] containing metadata details.
     */
    (
    @SerializedName("objects") val objects: ArrayList<PrivateFolderObject>? = arrayListOf()
) : PaginatedBaseAPIResponse()
