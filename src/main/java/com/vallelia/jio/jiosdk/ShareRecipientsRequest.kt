/*
 * Holds one recipient's fields for Gson; the recipients body and the update-share body both carry
 * lists of it.
 */
package com.vallelia.jio.jiosdk

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * recipientRole defaults to "V"; all other fields default to empty strings.
 */
@Keep
data class ShareRecipientsRequest(
    @SerializedName("recipientId") val recipientId: String? = "",
    @SerializedName("recipientRole") val recipientRole: String? = "V",
    @SerializedName("contactId") val contactId: String = "",
    @SerializedName("recipientKey") val recipientKey: String = "",
    @SerializedName("firstName") val firstName: String = "",
    @SerializedName("lastName") val lastName: String = "",
    @SerializedName("operation") val operation: String = "",
)
