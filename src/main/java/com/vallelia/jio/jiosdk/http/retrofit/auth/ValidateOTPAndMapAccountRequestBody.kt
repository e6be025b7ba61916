/*
 * Pairs an email address with an OTP, which Gson writes as "emailId" and "otp".
 */
package com.vallelia.jio.jiosdk.http.retrofit.auth

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ValidateOTPAndMapAccountRequestBody(
    @SerializedName("emailId")
    val emailId: String = "",
    @SerializedName("otp")
    val otp: String = ""
)
