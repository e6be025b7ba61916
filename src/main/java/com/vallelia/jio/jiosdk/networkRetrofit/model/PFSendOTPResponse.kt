/*
 * Carries an OTP-send reply: mobile number, email and request ID, each nullable but defaulting to
 * empty strings, plus a mutable error object.
 */
package com.vallelia.jio.jiosdk.networkRetrofit.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class PFSendOTPResponse(
    @SerializedName("mobileNumber")
    val mobileNumber: String? = "",
    @SerializedName("emailId")
    val emailId: String? = "",
    @SerializedName("requestId")
    val requestId: String? = "",


        var errorResponse:ErrorResponse? =ErrorResponse()
)
