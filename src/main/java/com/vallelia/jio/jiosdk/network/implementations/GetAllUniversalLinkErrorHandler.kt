/*
 * Logs a JioTejException from fetching all universal links, stores it in an
 * AllSharedUniversalLinkResponse and completes the non-null deferred. Being private, the function
 * is visible only within this file.
 */
package com.vallelia.jio.jiosdk.network.implementations

import kotlinx.coroutines.CompletableDeferred

import com.vallelia.jio.jiosdk.exception.JioTejException

import unnamed.Logger

private suspend fun ShareHTTPManager.getAllUniversalLinkErrorHandler(
    jioTejException: JioTejException,
    callback: CompletableDeferred<AllSharedUniversalLinkResponse>,
) {
    Logger.debug(TAG, "ErrorGetAllUniversalLink - ${jioTejException.toString()} ")

    val response = AllSharedUniversalLinkResponse()
    response.errorResponse = jioTejException

    callback.complete(response)
}
