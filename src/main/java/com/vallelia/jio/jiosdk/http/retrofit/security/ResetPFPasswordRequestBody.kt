/*
 * Holds a request id and two hash strings for a password reset, serialized as requestId,
 * encOtpPPFHash and enc2FAPPFHash, each defaulting to null.
 */
package com.vallelia.jio.jiosdk.http.retrofit.security

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ResetPFPasswordRequestBody(
    @SerializedName("requestId")
    val requestId: String? = null,
    @SerializedName("encOtpPPFHash")
    val encOtpPPFHash : String? = null,
    @SerializedName("enc2FAPPFHash")
    val enc2FAPPFHash: String? = null
)
