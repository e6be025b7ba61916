/*
 * Wraps a recipient list under the shareRecipients key; the list defaults to empty rather than
 * null.
 */
package com.vallelia.jio.jiosdk

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.util.ArrayList

@Keep
data class ShareRecipientsRequestBody(
    @SerializedName("shareRecipients") val shareRecipients: ArrayList<ShareRecipientsRequest>? = arrayListOf(),
)
