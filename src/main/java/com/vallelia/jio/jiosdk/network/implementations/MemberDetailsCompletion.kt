/*
 * Turns a failed member-details request into a MemberDetailsResponse that carries the exception.
 * It then completes the shared deferred with that response, so the awaiting coroutine gets a value
 * rather than an exception.
 */
package com.vallelia.jio.jiosdk.network.implementations

import kotlinx.coroutines.CompletableDeferred

import com.vallelia.jio.jiosdk.exception.JioTejException
import com.vallelia.jio.jiosdk.networkRetrofit.NetworkHelper
import com.vallelia.jio.jiosdk.networkRetrofit.model.MemberDetailsResponse
import unnamed.LogUtils

internal class MemberDetailsCompletion(
    private val manager: JioHTTPManager,
    private val completableDeferred: CompletableDeferred<MemberDetailsResponse>
) {
    suspend fun invoke(e: JioTejException, integer: Int?) {
        val errorResponse = NetworkHelper.getErrorResponse(e.toString())
        val error = errorResponse?.error ?: NetworkHelper.errorMSG
        LogUtils.debug(manager.TAG, "ErrorFetchOrderHistory - $error ")
        val response = MemberDetailsResponse(errorResponse = e)

        // The parsed error body, which may be null, goes to the manager only when a response code
        // was supplied.
        integer?.let { manager.setValuesToErrorResponse(errorResponse, "ErrorMemberDetailsResponse", it) }

        completableDeferred.complete(response)
    }
}
