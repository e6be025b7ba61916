package com.vallelia.jio.jiosdk.network.implementations

import java.io.IOException
import unnamed.LogUtils
import unnamed.ValueCallback

internal class CopyToRepoOnFailure(
    private val manager: ShareHTTPManager,
    private val callback: ValueCallback<StatusUrLResponse>?
) {
    suspend operator fun invoke(cause: IOException) {

        LogUtils.debug(manager.TAG, "onFailure Error $cause")
        // A null callback drops the failure silently. Otherwise it arrives through onSuccess with
        // errorResponse set instead of the IOException.
        callback?.onSuccess(
            StatusUrLResponse().apply {
                this.errorResponse =
                    manager.createNewErrorResponseObjectForClientErrorJioTejException(
                        "ErrorCopyingFromShareToRepo"
                    )
            }
        )
    }
}
