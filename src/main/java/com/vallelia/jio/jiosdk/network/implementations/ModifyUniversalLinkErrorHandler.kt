/*
 * Forwards a server error from modifying a universal link to a required deferred, inside a
 * ModifyUniversalLinkResponse.
 */
package com.vallelia.jio.jiosdk.network.implementations

import kotlinx.coroutines.CompletableDeferred

import com.vallelia.jio.jiosdk.exception.JioTejException
import unnamed.LogUtils

class ModifyUniversalLinkErrorHandler(
    private val manager: ShareHTTPManager,
    private val callback: CompletableDeferred<ModifyUniversalLinkResponse>
) {
    suspend operator fun invoke(error: JioTejException, statusCode: Int?) {
        LogUtils.debug(manager.TAG, "ErrorModifyingUniversalLink - ${error.error} ")
        ModifyUniversalLinkResponse().apply {
            // The server's exception is kept as is, with its original message.
            this.errorResponse = error
            callback.complete(this)
        }
    }
}
