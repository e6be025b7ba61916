/*
 * The Kotlin property consentFlag is sent under the JSON key publicBoardConsent.
 */
package com.vallelia.jio.jiosdk.http.retrofit.security

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class UpdateFirstLastNameConsentFlagRequestBody(
    @SerializedName("publicBoardConsent")
    val consentFlag: String = ""
)
