/*
 * Maps userId and status by those JSON keys. The errorResponse field has no @SerializedName, so
 * Gson uses its field name. It defaults to a new ErrorResponse, not null.
 */
package com.vallelia.jio.jiosdk.networkRetrofit.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class DeleteAccountResponse(
    @SerializedName("userId") val userId: String? = "",
    @SerializedName("status") val status: String? = "",
    var errorResponse: ErrorResponse? = ErrorResponse()
)
