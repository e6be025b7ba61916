/*
 * Settles a leave-family call that failed with an IOException by completing the deferred with an
 * empty BaseResponse whose errorResponse the manager builds under the ErrorLeaveFamilyResponse
 * tag.
 */
package com.vallelia.jio.jiosdk.network.implementations

import com.vallelia.jio.jiosdk.networkRetrofit.model.BaseResponse
import java.io.IOException
import kotlinx.coroutines.CompletableDeferred
import unnamed.LogUtils

class LeaveFamilyErrorHandler(
    private val manager: JioHTTPManager,
    private val callback: CompletableDeferred<BaseResponse>
) {

    suspend operator fun invoke(c: IOException) {
        LogUtils.debug(manager.TAG, "onFailure Error $c")
        val data = BaseResponse()
        data.errorResponse =
            manager.createNewErrorResponseObjectForClientErrorJioTejException("ErrorLeaveFamilyResponse")
        callback.complete(data)
    }
}
