/*
 * Gson maps the invite counts and the family list from JSON by their serialized names. The invite
 * counts are kept as strings. errorResponse has no serialized name and holds a JioTejException,
 * which is null by default.
 */
package com.vallelia.jio.jiosdk.networkRetrofit.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.vallelia.jio.jiosdk.exception.JioTejException
import java.util.ArrayList

@Keep
data class MemberDetailsResponse(
    @SerializedName("totalInviteAllowed") var totalInviteAllowed: String = "",
    @SerializedName("totalInviteUsed") var totalInviteUsed: String = "",
    @SerializedName("familyDetails") val familyDetails: ArrayList<FamilyDetails> = arrayListOf(),
    var errorResponse: JioTejException? = null
) {
}
