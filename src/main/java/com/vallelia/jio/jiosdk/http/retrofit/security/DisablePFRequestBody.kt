/*
 * Request body with two required strings, encPPFHash and privateFolderKey, sent under JSON keys of
 * the same names.
 */
package com.vallelia.jio.jiosdk.http.retrofit.security

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class DisablePFRequestBody(
    @SerializedName("encPPFHash") val encPPFHash: String,
    @SerializedName("privateFolderKey") val privateFolderKey: String,
)
