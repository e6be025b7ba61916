/*
 * Carries a mobile number and an email, and Gson writes the email property under "emailId" rather
 * than "email".
 */
package com.vallelia.jio.jiosdk.http.retrofit.auth

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class SendOtpForLoginRequestBody(
    @SerializedName("mobileNumber")
    val mobileNumber: String = "",
    @SerializedName("emailId")
    val email: String = ""
)
