/*
 * Gson model of one share recipient; @Keep keeps the class from being removed or renamed by code
 * shrinking, and each field is bound to its JSON key.
 */
package com.vallelia.jio.jiosdk.network.implementations

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ShareRecipientsResponse(
    @SerializedName("recipientId")
    val recipientId: String? = "",
    @SerializedName("recipientRole")
    var recipientRole: String? = "",
    @SerializedName("recipientKey")
    var recipientKey: String? = "",
    @SerializedName("contactId")
    val contactId: String = "",
    @SerializedName("firstName")
    val firstName: String = "",
    @SerializedName("lastName")
    val lastName: String = "",
    @SerializedName("recipientProfilePic")
    val recipientProfilePic: String = ""
)
