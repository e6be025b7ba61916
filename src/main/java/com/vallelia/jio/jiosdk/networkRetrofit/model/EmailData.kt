package com.vallelia.jio.jiosdk.networkRetrofit.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

/** One address of a family invite: the address and the server's encrypted form of it from the email check. */
@Keep
data class EmailData(
    @SerializedName("emailId")
    val emailId: String? = null,
    @SerializedName("encEmailData")
    val encEmailData: String? = null
)
