/*
 * Sends one nullable hash under encPPFHash; it has no default, so callers must pass it.
 */
package com.vallelia.jio.jiosdk.http.retrofit.security

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ValidatePFPasswordRequestBody(
    @SerializedName("encPPFHash")
    val encPPFHash: String?
)
