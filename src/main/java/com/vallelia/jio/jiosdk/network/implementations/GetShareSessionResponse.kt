/*
 * Holds a share session's key, optional password and token, as parsed from JSON.
 */
package com.vallelia.jio.jiosdk.network.implementations

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName
import com.vallelia.jio.jiosdk.exception.JioTejException

/**
 * errorResponse is mutable and maps to no JSON key, so a JioTejException can travel alongside the
 * parsed fields.
 */
@Keep
data class GetShareSessionResponse(
    @SerializedName("shareKey")
    val shareKey: String = "",
    @SerializedName("password")
    val password: String? = "",
    @SerializedName("ulinksToken")
    val ulinksToken: String = "",
    var errorResponse: JioTejException? = null
)
