/*
 * Pairs an email address with an OTP, which Gson maps to the JSON keys "emailId" and "otp".
 */
package com.vallelia.jio.jiosdk.http.retrofit.security

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class VerifyEmailOtpRequestBody(
    @SerializedName("emailId")
    val emailId: String = "",

    @SerializedName("otp")
    val otp: String = ""

)
