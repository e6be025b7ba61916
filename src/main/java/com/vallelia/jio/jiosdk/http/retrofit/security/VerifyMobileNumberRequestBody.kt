/*
 * Holds a mobile number that Gson maps to the JSON key "mobileNumber".
 */
package com.vallelia.jio.jiosdk.http.retrofit.security

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class VerifyMobileNumberRequestBody(
    @SerializedName("mobileNumber")
    val mobileNumber: String = ""

)
