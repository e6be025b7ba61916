/*
 * Gson request body that wraps a list of LocalMessage entries under the JSON key messages.
 */
package com.vallelia.jio.msgsdk.network.retrofit.message

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class UploadMessageRequestBody(

    @SerializedName("messages")
    val messages: List<LocalMessage>
)
