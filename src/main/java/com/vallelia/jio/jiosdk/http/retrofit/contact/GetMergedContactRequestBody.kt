/*
 * Gson request body that names one master id and an optional list of duplicate contact ids.
 */
package com.vallelia.jio.jiosdk.http.retrofit.contact

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class GetMergedContactRequestBody(
    @SerializedName("masterId")
    val masterId: String = "",
    @SerializedName("dupContIds")
    val dupContIds: ArrayList<String>? = null

)
