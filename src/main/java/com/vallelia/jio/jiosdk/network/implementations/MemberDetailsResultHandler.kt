/*
 * Completes the member-details deferred with a response whose errorResponse has been cleared, so
 * callers can read a null errorResponse as success.
 */
package com.vallelia.jio.jiosdk.network.implementations

import kotlinx.coroutines.CompletableDeferred

import com.vallelia.jio.jiosdk.networkRetrofit.model.MemberDetailsResponse
import unnamed.LogUtils

internal class MemberDetailsResultHandler(
    private val manager: JioHTTPManager,
    private val completableDeferred: CompletableDeferred<MemberDetailsResponse>
) {
    suspend fun invoke(response: MemberDetailsResponse?) {
        LogUtils.debug(manager.TAG, response.toString())
        response?.errorResponse = null
        // A null response leaves the deferred uncompleted.
        response?.let { completableDeferred.complete(it) }
    }
}
