/*
 * Request body that Gson serializes with one inviteCode key, defaulting to empty.
 */
package com.vallelia.jio.jiosdk.networkRetrofit.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class ValidateInviteRequestBody (
    @SerializedName("inviteCode")
    val inviteCode: String?=""

)
