/*
 * Request body that Gson serializes, sending its EmailData list under the key emailIds.
 */
package com.vallelia.jio.jiosdk.networkRetrofit.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class SendInviteRequestBody (
    @SerializedName  ("emailIds")
    val emailIds: ArrayList<EmailData> = ArrayList()
)
