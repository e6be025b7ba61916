/*
 * Sends emailId, inviteCode and encFamilyData under those same JSON keys. Each field is nullable
 * and defaults to an empty string.
 */
package com.vallelia.jio.jiosdk.networkRetrofit.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class DeleteInviteRequestBody(
    @SerializedName("emailId") val emailId: String? = "",
    @SerializedName("inviteCode") val inviteCode: String? = "",
    @SerializedName("encFamilyData") val encFamilyData: String? = ""
)
