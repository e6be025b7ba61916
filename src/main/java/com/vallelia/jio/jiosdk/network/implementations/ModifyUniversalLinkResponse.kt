package com.vallelia.jio.jiosdk.network.implementations

import androidx.annotation.Keep

import com.vallelia.jio.jiosdk.exception.JioTejException

/**
 * Models the response for modifying a universal link.
 */
@Keep
data class ModifyUniversalLinkResponse(
    var errorResponse: JioTejException? = null
)
