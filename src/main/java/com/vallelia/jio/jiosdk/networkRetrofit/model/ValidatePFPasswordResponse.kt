/*
 * Gson-mapped reply holding a user id and private folder key, plus a mutable error holder that
 * defaults to a fresh ErrorResponse.
 */
package com.vallelia.jio.jiosdk.networkRetrofit.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ValidatePFPasswordResponse(
    @SerializedName("userId")
    val userId: String? = "",
    @SerializedName("privateFolderKey")
    val privateFolderKey: String? = "",

    var errorResponse: ErrorResponse? = ErrorResponse()

)
