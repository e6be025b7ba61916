/*
 * Reports a server-side error from universal-link creation by completing the waiting deferred with
 * a CreateUniversalLinkResponse whose errorResponse is the received exception.
 */
package com.vallelia.jio.jiosdk.network.implementations

import kotlinx.coroutines.CompletableDeferred

import com.vallelia.jio.jiosdk.exception.JioTejException
import unnamed.LogUtils

internal class CreateLinkErrorHandler(
    private val manager: ShareHTTPManager,
    private val callback: CompletableDeferred<CreateUniversalLinkResponse>
) {
    suspend operator fun invoke(error: JioTejException, code: Int?) {
        LogUtils.debug(
            manager.TAG,
            "ErrorMakingCreateUniversalLink - ${error.error} "
        )
        val response = CreateUniversalLinkResponse()
        response.errorResponse = error
        callback.complete(response)
    }
}
