/*
 * Carries only an optional error, which defaults to null.
 */
package com.vallelia.jio.jiosdk.network.implementations

import androidx.annotation.Keep
import com.vallelia.jio.jiosdk.exception.JioTejException

@Keep
data class Disable2FAResponse (var errorResponse: JioTejException? = null) {}
