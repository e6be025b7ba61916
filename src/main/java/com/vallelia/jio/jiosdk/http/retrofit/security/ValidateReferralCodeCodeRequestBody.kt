/*
 * Holds a referral code that Gson maps to the JSON key "referralCode".
 */
package com.vallelia.jio.jiosdk.http.retrofit.security

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ValidateReferralCodeCodeRequestBody(

    @SerializedName("referralCode")
    val referralCode: String


)
