/*
 * Turns an I/O failure while creating a universal link into a CreateUniversalLinkResponse carrying
 * a client-error exception, logging the exception first.
 */
package com.vallelia.jio.jiosdk.network.implementations

import kotlinx.coroutines.CompletableDeferred

import java.io.IOException
import unnamed.LogUtils

class CreateUniversalLinkFailureHandler(
    private val manager: ShareHTTPManager,
    private val callback: CompletableDeferred<CreateUniversalLinkResponse>
) {

    suspend operator fun invoke(e: IOException) {
        LogUtils.debug(manager.TAG, "onFailure Error $e")
        CreateUniversalLinkResponse().apply {
            this.errorResponse = manager.createNewErrorResponseObjectForClientErrorJioTejException("ErrorMakingCreateUniversalLink")
            // The deferred is non-null here, so it is always offered the result; complete returns
            // false if it already holds a value.
            callback.complete(this)
        }
    }
}
