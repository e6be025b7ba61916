/*
 * Converts a server-reported copy-status error into a CopyStatusResponse holding the exception and
 * hands it to the waiting caller by completing the deferred.
 */
package com.vallelia.jio.jiosdk.network.implementations

import kotlinx.coroutines.CompletableDeferred

import com.vallelia.jio.jiosdk.exception.JioTejException
import unnamed.LogUtils

internal class CopyStatusErrorHandler(
    private val manager: ShareHTTPManager,
    private val callback: CompletableDeferred<CopyStatusResponse>?
) {
    suspend operator fun invoke(error: JioTejException, code: Int?) {
        LogUtils.debug(
            manager.TAG,
            "ErrorFetchingNestedFolderData - ${error.error} "
        )
        val response = CopyStatusResponse()
        // Callers tell failure from success by a non-null errorResponse on an otherwise default
        // response object.
        response.errorResponse = error
        callback?.complete(response)
    }
}
