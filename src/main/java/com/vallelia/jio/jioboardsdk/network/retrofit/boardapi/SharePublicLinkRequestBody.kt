/*
 * Public-link share request made of a shareType, a boardKey and an optional list of
 * SharePublicLinkOption entries that is null by default.
 */
package com.vallelia.jio.jioboardsdk.network.retrofit.boardapi

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class SharePublicLinkRequestBody(
    @SerializedName("shareType")
    val shareType: String = "",
    @SerializedName("boardKey")
    val boardKey: String = "",
    @SerializedName("objects")
    val objects: List<SharePublicLinkOption>? = null,
)
