package com.vallelia.jio.jiosdk.http.retrofit.security

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Data Transfer Objects
 */
@Keep
data class UpdateFirstLastNameRequestBody(
    @SerializedName("firstName")
    val firstName: String = "",
    @SerializedName("lastName")
    val lastName : String = ""
)
