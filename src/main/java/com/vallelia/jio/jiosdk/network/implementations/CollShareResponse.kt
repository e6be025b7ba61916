/*
 * Gson-mapped result of creating a share, carrying the share key and link, both defaulting to
 * empty strings, plus a mutable error field.
 */
package com.vallelia.jio.jiosdk.network.implementations

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName
import com.vallelia.jio.jiosdk.exception.JioTejException

@Keep
data class CollShareResponse(@SerializedName("shareKey") val shareKey: String? = "",
                             @SerializedName("shareLink") val shareLink: String? = "",
                             var errorResponse:JioTejException? = null)
