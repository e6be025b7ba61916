/*
 * Gson model pairing an option name with a status; both may be null.
 */
package com.galsavik.coresdk.subsystems.state.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class CloudOptions(
    @SerializedName("optionName")
    val optionName: String?,
    @SerializedName("status") val status: String?
) {
}
