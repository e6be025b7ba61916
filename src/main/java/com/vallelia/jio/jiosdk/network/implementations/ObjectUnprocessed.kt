/*
 * Records one object key that was not processed, with its error message and code, read from JSON.
 */
package com.vallelia.jio.jiosdk.network.implementations

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ObjectUnprocessed(
    @SerializedName("objectKey") val objectKey: String? = "",
    @SerializedName("errorMessage") val errorMessage: String? = "",
    @SerializedName("errorCode") val errorCode: String? = ""
)
