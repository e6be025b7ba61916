/*
 * Converts an IOException from a member-details request into a BaseResponse holding a client-error
 * JioTejException, then completes the deferred so the awaiting coroutine resumes with a value
 * rather than a thrown exception.
 */
package com.vallelia.jio.jiosdk.network.implementations

import kotlinx.coroutines.CompletableDeferred

import com.vallelia.jio.jiosdk.networkRetrofit.model.BaseResponse

import java.io.IOException

import unnamed.LogUtils

/**
 * Handles failures during member details requests.
 */
class MemberDetailsFailureHandler(
    private val manager: JioHTTPManager,
    private val callback: CompletableDeferred<BaseResponse>
) {
    suspend operator fun invoke(e: IOException) {
        LogUtils.debug(manager.TAG, "onFailure Error $e")
        val response = BaseResponse()
        response.errorResponse = manager.createNewErrorResponseObjectForClientErrorJioTejException("ErrorMemberDetailsResponse")
        callback.complete(response)
    }
}
