/*
 * Summary entry in a suggestion reply with a key, type, count and url, all non-nullable with empty
 * or zero defaults.
 */
package com.vallelia.jio.jiosdk.networkRetrofit.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class SummaryItem(
    @SerializedName("key")
    val key: String= "",
    @SerializedName("type")
    val type: String= "",
    @SerializedName("count")
    val count: Int = 0,
    @SerializedName("url")
    val url: String= ""
)
