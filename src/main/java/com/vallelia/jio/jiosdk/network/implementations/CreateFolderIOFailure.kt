/*
 * Turns an IO failure while creating a share folder into a PaginatedFileObject whose error is a
 * new one built from a fixed label, then completes the optional deferred.
 */
package com.vallelia.jio.jiosdk.network.implementations

import kotlinx.coroutines.CompletableDeferred

import com.vallelia.jio.jiosdk.manager.PaginatedFileObject

import java.io.IOException


internal suspend fun ShareHTTPManager.createFolderIOFailure(
    error: IOException,
    callback: CompletableDeferred<PaginatedFileObject>?,
) {
    val response = PaginatedFileObject()
    response.errorResponse =
        this.createNewErrorResponseObjectForClientErrorJioTejException("ErrorCreatingFolderForShare")
    callback?.complete(response)

}
