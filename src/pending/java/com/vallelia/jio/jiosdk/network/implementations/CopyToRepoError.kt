package com.vallelia.jio.jiosdk.network.implementations

import com.vallelia.jio.jiosdk.exception.JioTejException
import unnamed.LogUtils
import unnamed.ValueCallback

internal class CopyToRepoError(
    private val manager: ShareHTTPManager,
    private val callback: ValueCallback<StatusUrLResponse>?
) {
    suspend operator fun invoke(cause: JioTejException, code: Int?) {

        LogUtils.debug(
            manager.TAG,
            "ErrorCopyingFromShareToRepo - ${cause.error} "
        )
        // The server's JioTejException is passed on unchanged as errorResponse. With a null
        // callback, it is only logged.
        callback?.onSuccess(
            StatusUrLResponse().apply {
                this.errorResponse = cause
            }
        )
    }
}
