/*
 * Maps an I/O failure during a contact search for sharing to a ShareContactsSearchReponse with a
 * client-error exception, logged and passed to the optional deferred.
 */
package com.vallelia.jio.jiosdk.network.implementations

import kotlinx.coroutines.CompletableDeferred

import java.io.IOException
import unnamed.LogUtils

class ShareContactsSearchFailureHandler(
    private val manager: ShareHTTPManager,
    private val callback: CompletableDeferred<ShareContactsSearchReponse>?
) {
    suspend operator fun invoke(e: IOException) {
        LogUtils.debug(manager.TAG, "onFailure Error $e")
        ShareContactsSearchReponse().apply {
            // The response is built even when the deferred is null.
            this.errorResponse = manager.createNewErrorResponseObjectForClientErrorJioTejException("ErrorGettingContactShare")
            callback?.complete(this)
        }
    }
}
