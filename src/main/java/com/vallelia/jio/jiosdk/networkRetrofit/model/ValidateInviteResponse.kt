/*
 * Reply with the submit code, owner names and family quota as nullable strings; errorResponse has
 * no SerializedName and is a var, so it can be assigned after parsing.
 */
package com.vallelia.jio.jiosdk.networkRetrofit.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName
import com.vallelia.jio.jiosdk.exception.JioTejException

@Keep
data class ValidateInviteResponse(
    @SerializedName("inviteSubmitCode")
    val inviteSubmitCode: String?="",

    @SerializedName("ownerFirstName")
    val ownerFirstName: String?="",

    @SerializedName("ownerLastName")
    val ownerLastName: String?="",

    @SerializedName("familyQuota")
    val familyQuota: String?="",

    var errorResponse: JioTejException ?= null
)
