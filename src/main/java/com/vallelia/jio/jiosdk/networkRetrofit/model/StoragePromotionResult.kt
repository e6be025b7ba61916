/*
 * Gson model grouping one StoragePromotionSummary with separate lists of active and expired
 * StoragePromotion entries, plus a nullable errorResponse.
 */
package com.vallelia.jio.jiosdk.networkRetrofit.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName
import com.vallelia.jio.jiosdk.exception.JioTejException

/**
 * The defaults give an empty summary and empty lists, so a key absent from the JSON yields an
 * empty value instead of null.
 */
@Keep
data class StoragePromotionResult (
    @SerializedName  ("summary")
    var summary: StoragePromotionSummary = StoragePromotionSummary(),
    @SerializedName  ("activePromotions")
    val activePromotions: ArrayList<StoragePromotion> = ArrayList(),
    @SerializedName  ("expiredPromotions")
    val expiredPromotions: ArrayList<StoragePromotion> = ArrayList(),
    var errorResponse : JioTejException? = null
)
