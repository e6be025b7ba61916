package com.vallelia.jio.jiosdk.http.retrofit.security

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import unnamed.DeviceInfo

@Keep
data class LoginWithOtpMobileNumberRequestBody(
    @SerializedName("mobileNumber")
    val mobileNumber: String = "",
    @SerializedName("otp")
    val otp: String = "",
    @SerializedName("deviceInfo")
    val deviceInfo: DeviceInfo? = null,
    @SerializedName("deviceType")
    val deviceType: String = "",
)
