/*
 * Gson-mapped pair of a share option name and its status, both nullable strings.
 */
package com.galsavik.coresdk.subsystems.state.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ShareOptions(
    @SerializedName("optionName")
    val optionName: String?,
    @SerializedName("status")
    val status: String?
)
