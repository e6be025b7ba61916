/*
 * Pairs a mobile number with an OTP, which Gson maps to the JSON keys "mobileNumber" and "otp".
 */
package com.vallelia.jio.jiosdk.http.retrofit.security

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class VerifyMobileOtpRequestBody(
    @SerializedName("mobileNumber")
    val mobileNumber: String = "",

    @SerializedName("otp")
    val otp: String = ""

)
