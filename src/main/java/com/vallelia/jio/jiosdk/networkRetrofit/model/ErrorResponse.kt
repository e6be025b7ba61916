package com.vallelia.jio.jiosdk.networkRetrofit.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * An error body of the server as Gson reads it; key and httpCode are set by the client after
 * parsing (the operation's name and the HTTP status).
 */
@Keep
data class ErrorResponse(
    @SerializedName("id") var id: String? = null,
    @SerializedName("code") var code: String? = null,
    @SerializedName("error") var error: String? = null,
    @SerializedName("requestId") var requestId: String? = null,
    var key: String? = null,
    var httpCode: Int = 0
)
