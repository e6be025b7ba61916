/*
 * Carries one mobile number, which Gson writes under the JSON key "mobileNumber".
 */
package com.vallelia.jio.jiosdk.http.retrofit.auth

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class RecoverAccountRequestBody(
    @SerializedName("mobileNumber")
    val mobileNumber: String = ""
)
