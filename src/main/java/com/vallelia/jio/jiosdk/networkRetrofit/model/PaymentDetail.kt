/*
 * Describes one payment as three strings (mode, name and amount), each read from its matching JSON
 * key and defaulting to empty.
 */
package com.vallelia.jio.jiosdk.networkRetrofit.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class PaymentDetail(
    @SerializedName("paymentMode")
    val paymentMode : String="",
    @SerializedName("paymentName")
    val paymentName : String="",
    @SerializedName("paymentAmount")
    val paymentAmount : String=""
)
