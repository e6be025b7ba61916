/*
 * Pairs a backup mobile number with an OTP, which Gson maps to the JSON keys "backupMobileNumber"
 * and "otp".
 */
package com.vallelia.jio.jiosdk.http.retrofit.security

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class VerifyBackupMobileOtpRequestBody(
    @SerializedName("backupMobileNumber")
    val backupMobileNumber: String = "",

    @SerializedName("otp")
    val otp: String = ""

)
