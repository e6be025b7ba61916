/*
 * Wraps a JioTejException reported while creating a share folder in a PaginatedFileObject and
 * completes the optional deferred, so the awaiting caller gets a result instead of an exception.
 */
package com.vallelia.jio.jiosdk.network.implementations

import kotlinx.coroutines.CompletableDeferred

import com.vallelia.jio.jiosdk.exception.JioTejException
import com.vallelia.jio.jiosdk.manager.PaginatedFileObject

import unnamed.Logger

internal suspend fun ShareHTTPManager.createFolderErrorHandler(
    jioTejException: JioTejException,
    callback: CompletableDeferred<PaginatedFileObject>?,
) {
    Logger.debug(TAG, "ErrorCreatingFolderForShare - " + jioTejException.error + " ");
    val response = PaginatedFileObject()
    response.errorResponse = jioTejException
    // With a null callback, the response is built but never delivered.
    callback?.complete(response)
}
