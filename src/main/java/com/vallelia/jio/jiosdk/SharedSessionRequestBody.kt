/*
 * Pairs a required share key with an optional password, which is null unless supplied.
 */
package com.vallelia.jio.jiosdk

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class SharedSessionRequestBody(
    @SerializedName("shareKey") val shareKey: String,
    @SerializedName("password") val password: String? = null,
)
