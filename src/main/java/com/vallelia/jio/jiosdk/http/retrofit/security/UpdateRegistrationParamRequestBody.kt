/*
 * Bundles the registration id, device key, client version and platform version strings into one
 * request body under matching JSON keys.
 */
package com.vallelia.jio.jiosdk.http.retrofit.security

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Every field has a default, so Kotlin also generates a no-argument constructor.
 */
@Keep
data class UpdateRegistrationParamRequestBody(
    @SerializedName("registrationId")
    val registrationId: String = "",
    @SerializedName("deviceKey")
    val deviceKey: String = "",
    @SerializedName("clientVersion")
    val clientVersion: String = "",
    @SerializedName("platformVersion")
    val platformVersion :String =""
)
