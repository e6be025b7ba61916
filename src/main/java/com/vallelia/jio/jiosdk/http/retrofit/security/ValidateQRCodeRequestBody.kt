/*
 * Pairs an auth provider id with a QR code string; the property qrUniquecode is serialized as
 * qrUnique.
 */
package com.vallelia.jio.jiosdk.http.retrofit.security

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ValidateQRCodeRequestBody(
    @SerializedName("authProviderId")
    val authProviderId: String = "",
    @SerializedName("qrUnique")
    val qrUniquecode: String = "",
)
