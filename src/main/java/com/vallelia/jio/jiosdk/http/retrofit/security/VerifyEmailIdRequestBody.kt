/*
 * Holds an email address that Gson maps to the JSON key "emailId".
 */
package com.vallelia.jio.jiosdk.http.retrofit.security

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class VerifyEmailIdRequestBody(
    @SerializedName("emailId")
    val emailId: String = ""

)
