/*
 * Gson model of promotion totals: the overall and expiring quota as Long, with an expiringSoon
 * flag string that defaults to N.
 */
package com.vallelia.jio.jiosdk.networkRetrofit.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class StoragePromotionSummary (
    @SerializedName  ("totalPromotionQuota")
    val totalPromotionQuota: Long =0L,

    @SerializedName  ("totalExpiringQuota")
    val totalExpiringQuota: Long =0L,

    @SerializedName  ("expiringSoon")
    val expiringSoon : String="N"
)
