/*
 * Request body whose three string fields all default to null, so a caller can set only the ones a
 * given request needs.
 */
package com.vallelia.jio.jiosdk.http.retrofit.security

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class EnablePFRequestBody(
    @SerializedName("requestId") val requestId: String? = null,
    @SerializedName("encOtpPPFHash") val encOtpPPFHash: String? = null,
    @SerializedName("enc2FAPPFHash") val enc2FAPPFHash: String? = null,
)
