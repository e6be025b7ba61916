/*
 * Describes one past order as Gson reads it from JSON, using the serialized names as keys. Every
 * parameter has a default, so a missing key leaves an empty string or a new PaymentDetail.
 */
package com.vallelia.jio.jiosdk.networkRetrofit.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Quantities, times and the invoice flag are all kept as strings, so callers must convert them
 * before doing arithmetic or boolean checks.
 */
@Keep
data class OrderHistoryDetails(
    @SerializedName("orderRefNo") val orderRefNo: String = "",
    @SerializedName("orderEntryTime") val orderEntryTime: String = "",
    @SerializedName("planId") val planId: String = "",
    @SerializedName("planName") val planName: String = "",
    @SerializedName("planStatus") val planStatus: String = "",
    @SerializedName("endDate") val endDate: String = "",
    @SerializedName("storagePurchasedGB") val storagePurchasedGB: String = "",
    @SerializedName("orderType") val orderType: String = "",
    @SerializedName("invoiceAvailable") val invoiceAvailable: String = "",
    @SerializedName("invoiceDwnLink") val invoiceDwnLink: String = "",
    @SerializedName("paymentDetails") var paymentDetails: PaymentDetail = PaymentDetail()
) {
}
