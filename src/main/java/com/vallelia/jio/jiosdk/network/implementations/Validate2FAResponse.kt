/*
 * Wraps one optional JioTejException, where null means no error was stored.
 */
package com.vallelia.jio.jiosdk.network.implementations

import androidx.annotation.Keep
import com.vallelia.jio.jiosdk.exception.JioTejException

@Keep
data class Validate2FAResponse(
        var errorResponse: JioTejException? = null
)
