/*
 * Request payload for one card action; every field defaults to empty or zero.
 */
package com.lantafen.sdk.models

import androidx.annotation.Keep

@Keep
data class UserActionRequestBody(
    val cardUniqueCode: String = "",
    val cardActionDate: Long = 0L,
    val cardActionCode: String = ""
)
