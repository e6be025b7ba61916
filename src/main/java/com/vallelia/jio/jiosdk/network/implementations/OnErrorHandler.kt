package com.vallelia.jio.jiosdk.network.implementations

import com.vallelia.jio.jiosdk.exception.JioTejException
import unnamed.ResultCallback

/**
 * Uses the same false-plus-message shape as OnFailureHandler, so callers can handle both alike.
 */
internal class OnErrorHandler(
    private val callback: ResultCallback<Pair<Boolean, String>>
) {
    // The response code is accepted but not used here.
    @Suppress("UNUSED_PARAMETER")
    suspend fun invoke(e: JioTejException, integer: Int?) {

        callback.onResult(Pair(false, e.toString()))
    }
}
