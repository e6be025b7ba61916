/*
 * JSON request body that carries one status string under the key status.
 */
package com.vallelia.jio.jiosdk.http.retrofit.security

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class DeleteAccountRequestBody(@SerializedName("status") val status: String = "")
