package com.vallelia.jio.jiosdk.network.implementations

import com.vallelia.jio.jiosdk.exception.JioTejException
import unnamed.LogUtils
import unnamed.ValueCallback

class GetShareSessionError(
    private val manager: ShareHTTPManager,
    private val callback: ValueCallback<GetShareSessionResponse>
) {
    suspend operator fun invoke(cause: JioTejException, code: Int?) {

        LogUtils.debug(manager.TAG, "ErrorGetShareSession - ${cause.error} ")
        // Errors use onSuccess too. A non-null errorResponse is what marks this response as
        // failed.
        callback.onSuccess(
            GetShareSessionResponse().apply {
                this.errorResponse = cause
            }
        )
    }
}
