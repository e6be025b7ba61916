package com.vallelia.jio.jiosdk.networkRetrofit.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.vallelia.jio.jiosdk.exception.JioTejException

/**
 * Result of checking an email address before a family invite: on success the address's encrypted
 * form (encEmailData, sent back with the invite), on failure the server's error (its code tells
 * why the address can't be invited).
 */
@Keep
data class EmailValidatedResponse(
    var errorResponse: JioTejException? = null,
    @SerializedName("encEmailData")
    var encEmailData: String? = null
)
