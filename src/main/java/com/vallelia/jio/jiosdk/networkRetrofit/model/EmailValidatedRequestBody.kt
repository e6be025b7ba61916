package com.vallelia.jio.jiosdk.networkRetrofit.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** Body of the email check made before a family invite. */
@Keep
data class EmailValidatedRequestBody(
    @SerializedName("emailId")
    val emailId: String? = null
)
