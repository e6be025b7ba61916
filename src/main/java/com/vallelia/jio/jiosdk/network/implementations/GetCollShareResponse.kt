/*
 * Holds a share's key, type, access role and recipient list as Gson-mapped fields, plus a mutable
 * error slot that starts as null.
 */
package com.vallelia.jio.jiosdk.network.implementations

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName
import com.vallelia.jio.jiosdk.exception.JioTejException

import java.util.ArrayList

/**
 * Keep preserves names for reflection. The properties are nullable despite their defaults, so
 * callers must still handle null. errorResponse has no SerializedName, so Gson uses its field
 * name.
 */
@Keep
data class GetCollShareResponse(
    @field:SerializedName("shareKey")
    val shareKey: String? = "",
    @field:SerializedName("shareType")
    val shareType: String? = "",
    @field:SerializedName("shareAccessRole")
    val shareAccessRole: String? = "",
    @field:SerializedName("shareRecipients")
    val shareRecipients: ArrayList<ShareRecipientsResponse?>? = ArrayList(),

    var errorResponse: JioTejException?=null
)
