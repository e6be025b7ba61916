/*
 * Request body for an OTP login by mobile number that also names an auth provider.
 */
package com.vallelia.jio.jiosdk.http.retrofit.security

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.google.gson.JsonObject

@Keep
data class LoginWithOtpMobileNumberJioIdRequestBody(
        @SerializedName("mobileNumber")
        val mobileNumber: String = "",
        @SerializedName("otp")
        val otp: String = "",
        @SerializedName("deviceInfo")
        val deviceInfo: JsonObject? = null,
        @SerializedName("deviceType")
        val deviceType: String = "",
        @SerializedName("authProviderId")
        val authProviderId: String = "25"
)
