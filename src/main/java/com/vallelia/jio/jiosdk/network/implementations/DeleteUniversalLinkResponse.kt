/*
 * Has no data fields, only an error that defaults to null.
 */
package com.vallelia.jio.jiosdk.network.implementations

import androidx.annotation.Keep
import com.vallelia.jio.jiosdk.exception.JioTejException

@Keep
data class DeleteUniversalLinkResponse  (
    var errorResponse: JioTejException? = null
)
