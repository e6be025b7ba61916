/*
 * Holds an order-history reply: a list of order details read from the "orderDetails" key, plus a
 * mutable, nullable error slot.
 */
package com.vallelia.jio.jiosdk.networkRetrofit.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.vallelia.jio.jiosdk.exception.JioTejException

@Keep
data class OrderHistoryResult(
    @SerializedName("orderDetails")
    val orderDetails: ArrayList<OrderHistoryDetails> = arrayListOf(),
    var  errorResponse: JioTejException? = null
)
