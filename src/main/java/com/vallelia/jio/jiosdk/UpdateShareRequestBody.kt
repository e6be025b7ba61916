/*
 * Gathers the fields for updating a share, including its recipient list, into one Gson-serialized
 * body.
 */
package com.vallelia.jio.jiosdk

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.util.ArrayList

/**
 * Every field is nullable, yet defaults to an empty string, or to an empty list for
 * shareRecipients.
 */
@Keep
data class UpdateShareRequestBody(
    @SerializedName("objectType") val objectType: String? = "",
    @SerializedName("shareKey") val shareKey: String? = "",
    @SerializedName("objectKey") val objectKey: String? = "",
    @SerializedName("shareMessage") val shareMessage: String? = "",
    @SerializedName("shareType") val shareType: String? = "",
    @SerializedName("shareRecipients") val shareRecipients: ArrayList<ShareRecipientsRequest>? = arrayListOf(),
    @SerializedName("shareAccessRole") val shareAccessRole: String? = "",
)
