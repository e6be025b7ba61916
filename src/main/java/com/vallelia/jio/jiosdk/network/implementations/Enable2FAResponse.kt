/*
 * Holds the encTwoFASessionKey string read from the JSON reply, defaulting to empty, plus a
 * settable error.
 */
package com.vallelia.jio.jiosdk.network.implementations

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.vallelia.jio.jiosdk.exception.JioTejException

@Keep
data class Enable2FAResponse(
    @SerializedName("encTwoFASessionKey") val encTwoFASessionKey: String? = "",
    var errorResponse: JioTejException? = null
)
