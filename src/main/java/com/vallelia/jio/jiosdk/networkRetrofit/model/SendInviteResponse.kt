/*
 * Gson model of an invite reply: allowed and used invite totals held as strings, a list of
 * per-invite status entries, and a nullable errorResponse.
 */
package com.vallelia.jio.jiosdk.networkRetrofit.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName
import com.vallelia.jio.jiosdk.exception.JioTejException

/**
 * Keep stops code shrinking from renaming or removing these fields, which Gson reads by
 * reflection.
 */
@Keep
data class SendInviteResponse (
    @SerializedName  ("totalInviteAllowed")
    var totalInviteAllowed: String = "",
    @SerializedName  ("totalInviteUsed")
    var totalInviteUsed : String="",
    @SerializedName  ("inviteStatus")
    val inviteStatus: ArrayList<InviteStatusDetails> = ArrayList(),
    var errorResponse : JioTejException? = null
)
