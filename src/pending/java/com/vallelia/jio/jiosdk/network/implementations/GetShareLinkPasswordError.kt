package com.vallelia.jio.jiosdk.network.implementations

import com.vallelia.jio.jiosdk.exception.JioTejException
import unnamed.LogUtils
import unnamed.ValueCallback

class GetShareLinkPasswordError (
    private val manager: ShareHTTPManager,
    private val callback: ValueCallback<GetShareLinkPasswordResponse>
) {
    suspend operator fun invoke(cause: JioTejException, code: Int?) {

        LogUtils.debug(manager.TAG, "ErrorGeteLinkPassword - ${cause.error} ")
        // Server errors are reported through onSuccess. The JioTejException itself becomes
        // errorResponse, so callers must check that field.
        callback.onSuccess(
            GetShareLinkPasswordResponse().apply {
                this.errorResponse = cause
            }
        )
    }
}
