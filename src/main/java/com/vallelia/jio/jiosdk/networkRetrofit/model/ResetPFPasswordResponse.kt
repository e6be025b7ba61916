/*
 * Holds a password-reset reply: user ID and private folder key, nullable with empty defaults, plus
 * a mutable error object.
 */
package com.vallelia.jio.jiosdk.networkRetrofit.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ResetPFPasswordResponse(
    @SerializedName("userId")
    val userId: String? = "",
    @SerializedName("privateFolderKey")
    val privateFolderKey: String? = "",
    var errorResponse:ErrorResponse? =ErrorResponse()
)
