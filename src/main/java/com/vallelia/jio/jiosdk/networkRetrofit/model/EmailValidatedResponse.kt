package com.vallelia.jio.jiosdk.networkRetrofit.model

import androidx.annotation.Keep
import com.vallelia.jio.jiosdk.exception.JioTejException

/**
 * Result of checking an email address before a family invite: no body on success, the server's
 * error (its code tells why the address can't be invited) on failure.
 */
@Keep
data class EmailValidatedResponse(
    var errorResponse: JioTejException? = null
)
