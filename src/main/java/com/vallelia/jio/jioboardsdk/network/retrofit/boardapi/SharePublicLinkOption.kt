/*
 * Identifies one object by objectKey for a public-link share, defaulting to empty.
 */
package com.vallelia.jio.jioboardsdk.network.retrofit.boardapi

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class SharePublicLinkOption(
    @SerializedName("objectKey")
    val objectKey: String = "",
)
