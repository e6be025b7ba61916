/*
 * Request body that Gson serializes with the keys inviteCode, inviteSubmitCode and action, each
 * defaulting to an empty string.
 */
package com.vallelia.jio.jiosdk.networkRetrofit.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class SubmitInviteRequestBody (
    @SerializedName("inviteCode")
    val inviteCode: String?="",

    @SerializedName("inviteSubmitCode")
    val inviteSubmitCode: String?="",

    @SerializedName("action")
    val action: String?=""
)
