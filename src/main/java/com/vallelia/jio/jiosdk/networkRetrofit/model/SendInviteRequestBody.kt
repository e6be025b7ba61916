package com.vallelia.jio.jiosdk.networkRetrofit.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName
import com.vallelia.jio.jiosdk.contact.EmailData

@Keep
data class SendInviteRequestBody (
    @SerializedName  ("emailIds")
    val emailIds: ArrayList<EmailData> = ArrayList()
)
