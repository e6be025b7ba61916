/*
 * Wraps a server-reported contact-search error in a ShareContactsSearchReponse and completes the
 * pending deferred with it, so the awaiting caller gets an error response instead of an exception.
 */
package com.vallelia.jio.jiosdk.network.implementations

import kotlinx.coroutines.CompletableDeferred

import com.vallelia.jio.jiosdk.exception.JioTejException
import unnamed.LogUtils

internal class ContactSearchErrorHandler(
    private val manager: ShareHTTPManager,
    private val callback: CompletableDeferred<ShareContactsSearchReponse>?
) {
    suspend operator fun invoke(error: JioTejException, code: Int?) {
        LogUtils.debug(
            manager.TAG,
            "ErrorGettingContactShare - ${error.error} "
        )
        val response = ShareContactsSearchReponse()
        response.errorResponse = error
        // If the deferred already holds a value, complete returns false and changes nothing, so
        // only the first completion reaches the caller.
        callback?.complete(response)
    }
}
