package com.vallelia.jio.jiosdk.network.implementations

import com.vallelia.jio.jiosdk.exception.JioTejException
import com.vallelia.jio.jiosdk.manager.PaginatedAPIResponse
import unnamed.LogUtils
import unnamed.ValueCallback

internal class FetchSharedWithMeError(
    private val manager: ShareHTTPManager,
    private val callback: ValueCallback<PaginatedAPIResponse>?
) {

    suspend operator fun invoke(cause: JioTejException, code: Int?) {

        LogUtils.debug(
            manager.TAG,
            "ErrorFetchingSharedWithMe - ${cause.error} "
        )
        // Delivered through onSuccess with the exception as errorResponse. With a null callback,
        // the error is only logged.
        callback?.onSuccess(
            PaginatedAPIResponse().apply {
                this.errorResponse = cause
            }
        )
    }
}
