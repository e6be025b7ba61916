/*
 * Holds one family member's record as Gson reads it from a network response. Each JSON key maps by
 * @SerializedName to a string property, so flags, sizes and dates such as isCurrentUser, usedSpace
 * and inviteDate arrive as text that callers must parse themselves.
 */
package com.vallelia.jio.jiosdk.networkRetrofit.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class FamilyDetails(
    @SerializedName("firstName")
    val firstName: String = "",
    @SerializedName("lastName")
    val lastName: String = "",
    @SerializedName("isCurrentUser")
    val isCurrentUser: String = "",
    @SerializedName("emailId")
    val emailId: String = "",
    @SerializedName("usedSpace")
    val usedSpace: String = "",
    @SerializedName("profilePhotoPath")
    val profilePhotoPath: String = "",
    @SerializedName("inviteDate")
    val inviteDate: String = "",
    @SerializedName("inviteCode")
    val inviteCode: String = "",
    @SerializedName("memberType")
    val memberType: String = "",
    @SerializedName("encFamilyData")
    val encFamilyData: String = ""
)
