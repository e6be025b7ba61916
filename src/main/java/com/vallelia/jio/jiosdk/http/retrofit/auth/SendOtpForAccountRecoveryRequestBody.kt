/*
 * Carries one email address, which Gson writes under the JSON key "emailId".
 */
package com.vallelia.jio.jiosdk.http.retrofit.auth

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class SendOtpForAccountRecoveryRequestBody(
    @SerializedName("emailId")
    val emailId: String = ""
)
