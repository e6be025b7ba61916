/*
 * Holds the JSON result of creating a public link: the share key and share link, plus an error for
 * failures.
 */
package com.vallelia.jio.jiosdk.network.implementations

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.vallelia.jio.jiosdk.exception.JioTejException

@Keep
data class CreatePublicLinkResponse(
    @SerializedName("shareKey") val shareKey: String? = "",
    @SerializedName("shareLink") val shareLink: String? = "",
    var errorResponse: JioTejException? = null
)
