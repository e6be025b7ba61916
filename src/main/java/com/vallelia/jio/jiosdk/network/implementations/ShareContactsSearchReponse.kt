/*
 * Wraps one page of contact search results: a list of contact records, a next value, and an error
 * slot.
 */
package com.vallelia.jio.jiosdk.network.implementations

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName
import com.vallelia.jio.jiosdk.exception.JioTejException

import java.util.ArrayList

@Keep
data class ShareContactsSearchReponse(
    @SerializedName("contacts") val contacts: ArrayList<ShareContactsRecipientsResponse>? = ArrayList(),
    @SerializedName("next") val next: String? = "",
    var errorResponse: JioTejException? = null
)
