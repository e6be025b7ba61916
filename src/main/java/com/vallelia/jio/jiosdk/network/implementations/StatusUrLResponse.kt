/*
 * Holds a status URL from a response, together with an optional JioTejException.
 */
package com.vallelia.jio.jiosdk.network.implementations

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.vallelia.jio.jiosdk.exception.JioTejException

/**
 * errorResponse has no SerializedName, so Gson matches it by its property name.
 */
@Keep
data class StatusUrLResponse(
    @SerializedName("statusUrl") val statusUrl: String? = "",
    var errorResponse: JioTejException? = null
)
