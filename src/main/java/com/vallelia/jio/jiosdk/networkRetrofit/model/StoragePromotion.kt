/*
 * Gson model of one storage promotion: its id and name, a bonus quota, start and end values as
 * Long, a type, and expiringSoon and isExpired flags held as strings.
 */
package com.vallelia.jio.jiosdk.networkRetrofit.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin emits a no-argument constructor and keys absent from
 * the JSON keep these defaults, such as N for both flags.
 */
@Keep
data class StoragePromotion(
    @SerializedName("promotionId")
    var promotionId: String = "",

    @SerializedName("promotionName")
    val promotionName: String = "",

    @SerializedName("bonusQuota")
    val bonusQuota: Long =0L,

    @SerializedName("startDate")
    val startDate  : Long =0L,

    @SerializedName("endDate")
    val endDate : Long =0L,

    @SerializedName("promotionType")
    val promotionType : String="",

    @SerializedName("expiringSoon")
    val expiringSoon: String = "N",

    @SerializedName("isExpired")
    val isExpired : String= "N"

)
