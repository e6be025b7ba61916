/*
 * Carries one userId string to and from JSON through Gson, defaulting to empty.
 */
package com.vallelia.jio.jioboardsdk.network.retrofit.boardapi

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class MemberUserId(
    @SerializedName("userId")
    val userId: String = ""
)
