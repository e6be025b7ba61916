/*
 * Carries a single required password, written by Gson under the password key.
 */
package com.vallelia.jio.jiosdk

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class SharedKeyInfoRequestBody(
    @SerializedName("password") val password: String,
)
