/*
 * Logs an IO failure from modifying a universal link and completes the deferred with a
 * ModifyUniversalLinkResponse whose error is newly built from that operation's fixed label.
 */
package com.vallelia.jio.jiosdk.network.implementations

import kotlinx.coroutines.CompletableDeferred

import java.io.IOException

import unnamed.Logger

internal suspend fun ShareHTTPManager.modifyUniversalLinkFailure(
    error: IOException,
    callback: CompletableDeferred<ModifyUniversalLinkResponse>,
) {
    Logger.debug(TAG, "onFailure Error $error")

    val response = ModifyUniversalLinkResponse()
    response.errorResponse =
        this.createNewErrorResponseObjectForClientErrorJioTejException("ErrorModifyingUniversalLink")
    callback.complete(response)

}
