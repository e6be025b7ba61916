/*
 * Carries a share link's password and whether the link is password protected, as read from JSON.
 */
package com.vallelia.jio.jiosdk.network.implementations

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName
import com.vallelia.jio.jiosdk.exception.JioTejException

/**
 * errorResponse is a var with no JSON key, so a failure can be attached after parsing.
 */
@Keep
data class GetShareLinkPasswordResponse(
    @SerializedName("password")
    val password: String? = null,
    @SerializedName("isPassProtected")
    val isPassProtected: Boolean? = false,
    var errorResponse: JioTejException? = null
)
