/*
 * Pairs an invited email address with that invite's status as Gson reads them from a response;
 * either may be null.
 */
package com.vallelia.jio.jiosdk.networkRetrofit.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class InviteStatusDetails(
    @SerializedName("emailId")
    val emailId: String? = "",
    @SerializedName("status")
    val status: String? = ""
)
