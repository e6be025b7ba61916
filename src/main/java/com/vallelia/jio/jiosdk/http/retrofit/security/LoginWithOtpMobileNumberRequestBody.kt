/*
 * Request body for an OTP login by mobile number, with the same fields as the JioId variant except
 * authProviderId; every field has a default.
 */
package com.vallelia.jio.jiosdk.http.retrofit.security

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.google.gson.JsonObject

@Keep
data class LoginWithOtpMobileNumberRequestBody(
    @SerializedName("mobileNumber")
    val mobileNumber: String = "",
    @SerializedName("otp")
    val otp: String = "",
    @SerializedName("deviceInfo")
    val deviceInfo: JsonObject? = null,
    @SerializedName("deviceType")
    val deviceType: String = "",
)
