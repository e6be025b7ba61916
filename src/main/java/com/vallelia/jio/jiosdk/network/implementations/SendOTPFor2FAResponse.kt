/*
 * Holds the mobile number, email and request id from a two-factor OTP send, mapped from JSON by
 * SerializedName keys.
 */
package com.vallelia.jio.jiosdk.network.implementations

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.vallelia.jio.jiosdk.exception.JioTejException

/**
 * errorResponse is a mutable var with no JSON key, so it can be assigned after construction.
 */
@Keep
data class SendOTPFor2FAResponse(
    @SerializedName("mobileNumber") val mobileNumber: String? = "",
    @SerializedName("emailId") val emailId: String? = "",
    @SerializedName("requestId") val requestId: String? = "",

    var errorResponse : JioTejException? = null
)
