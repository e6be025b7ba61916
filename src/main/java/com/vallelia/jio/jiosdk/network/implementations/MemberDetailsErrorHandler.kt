/*
 * Handles an IOException on the member-details call. It logs the exception, then completes the
 * deferred with an empty MemberDetailsResponse carrying a manager-built client error tagged
 * ErrorMemberDetailsResponse, so the awaiting coroutine resumes.
 */
package com.vallelia.jio.jiosdk.network.implementations

import com.vallelia.jio.jiosdk.networkRetrofit.model.MemberDetailsResponse
import java.io.IOException
import kotlinx.coroutines.CompletableDeferred
import unnamed.LogUtils

class MemberDetailsErrorHandler(
    private val manager: JioHTTPManager,
    private val callback: CompletableDeferred<MemberDetailsResponse>
) {

    suspend operator fun invoke(c: IOException) {
        LogUtils.debug(manager.TAG, "onFailure Error $c")
        val data = MemberDetailsResponse()
        data.errorResponse =
            manager.createNewErrorResponseObjectForClientErrorJioTejException("ErrorMemberDetailsResponse")
        callback.complete(data)
    }
}
