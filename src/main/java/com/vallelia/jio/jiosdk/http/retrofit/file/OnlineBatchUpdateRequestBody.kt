/*
 * Wraps a list of OnlineBatchUpdateOption entries as the JSON array under the key objects.
 */
package com.vallelia.jio.jiosdk.http.retrofit.file

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class OnlineBatchUpdateRequestBody(
    @SerializedName("objects")
    val objects: List<OnlineBatchUpdateOption>
)
