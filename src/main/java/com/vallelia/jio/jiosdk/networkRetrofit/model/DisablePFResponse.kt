package com.vallelia.jio.jiosdk.networkRetrofit.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The server's answer to turning the private folder off; errorResponse is set by the client when
 * the call failed and cleared on success.
 */
@Keep
data class DisablePFResponse(
    @SerializedName("userId")
    val userId: String? = "",
    var errorResponse: ErrorResponse? = null
)
