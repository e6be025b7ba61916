/*
 * Carries the share URL read from the JSON reply to a universal-link request, with a settable
 * error for failures.
 */
package com.vallelia.jio.jiosdk.network.implementations

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.vallelia.jio.jiosdk.exception.JioTejException

@Keep
data class CreateUniversalLinkResponse(
    @SerializedName("shareURL") val shareURL: String? = "",
    var errorResponse: JioTejException? = null
)
