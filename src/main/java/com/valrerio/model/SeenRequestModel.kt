/*
 * Describes one card action event; only the card code and action date lack defaults.
 */
package com.valrerio.model

import androidx.annotation.Keep

@Keep
class SeenRequestModel(
    val featureCode: String = "SPT",
    val cardUniqueCode: String,
    val cardActionDate: Long,
    val cardActionCode: String = "VIEWED"
)
