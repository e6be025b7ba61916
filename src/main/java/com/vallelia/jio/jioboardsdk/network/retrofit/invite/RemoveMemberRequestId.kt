/*
 * Gson request body holding a nullable "members" list; @Keep stops code shrinkers from renaming or
 * removing it.
 */
package com.vallelia.jio.jioboardsdk.network.retrofit.invite

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.vallelia.jio.jioboardsdk.network.retrofit.boardapi.MemberUserId

@Keep
data class RemoveMemberRequestId(
    @SerializedName("members") val members: List<MemberUserId>?
)
