package com.vallelia.jio.jiosdk.http.retrofit.publicapi

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import unnamed.va5

/**
 * Sent under the JSON key "object"; Keep stops shrinking from renaming the field.
 */
@Keep
data class LoginIdamRequestBody(@SerializedName("object") val jsonObject: va5? = null)
