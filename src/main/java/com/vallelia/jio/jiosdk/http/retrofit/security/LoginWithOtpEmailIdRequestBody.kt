/*
 * Request body that sends a mobile number, an email and an OTP together with device details for an
 * OTP login.
 */
package com.vallelia.jio.jiosdk.http.retrofit.security

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.google.gson.JsonObject

@Keep
data class LoginWithOtpEmailIdRequestBody(
    @SerializedName("mobileNumber")
    val mobileNumber: String = "",
    @SerializedName("emailId")
    val emailId: String = "",
    @SerializedName("otp")
    val otp: String = "",
    @SerializedName("deviceInfo")
    val deviceInfo: JsonObject? = null,
    @SerializedName("deviceType")
    val deviceType: String = "",
)
