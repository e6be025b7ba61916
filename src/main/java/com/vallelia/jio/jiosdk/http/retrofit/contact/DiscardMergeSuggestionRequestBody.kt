/*
 * Gson request body that sends one numeric duplicate id under the JSON key dupid.
 */
package com.vallelia.jio.jiosdk.http.retrofit.contact

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class DiscardMergeSuggestionRequestBody(
    @SerializedName("dupid")
    val dupid: Long = 0
)
