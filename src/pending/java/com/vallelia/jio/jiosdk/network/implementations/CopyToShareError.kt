package com.vallelia.jio.jiosdk.network.implementations

import com.vallelia.jio.jiosdk.exception.JioTejException
import unnamed.LogUtils
import unnamed.ValueCallback

internal class CopyToShareError(
    private val manager: ShareHTTPManager,
    private val callback: ValueCallback<StatusUrLResponse>?
) {

    suspend operator fun invoke(cause: JioTejException, code: Int?) {

        LogUtils.debug(
            manager.TAG,
            "ErrorCopyingFromRepoToShare - ${cause.error} "
        )

        // With a null callback, the error is dropped after logging. Otherwise it arrives through
        // onSuccess, marked by errorResponse.
        callback?.onSuccess(
            StatusUrLResponse().apply {
                this.errorResponse = cause
            }
        )
    }
}
