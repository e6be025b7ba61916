/*
 * Carries one boolean for spotlight notifications, sent as spotlightNotificationEnabled and false
 * unless set.
 */
package com.vallelia.jio.jiosdk.http.retrofit.security

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class UpdateSpotlightNotificationSettingRequestBody(
    @SerializedName("spotlightNotificationEnabled")
    val spotlightNotificationEnabled: Boolean = false
)
