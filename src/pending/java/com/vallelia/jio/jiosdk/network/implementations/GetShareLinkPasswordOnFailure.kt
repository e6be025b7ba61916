package com.vallelia.jio.jiosdk.network.implementations

import java.io.IOException
import unnamed.LogUtils
import unnamed.ValueCallback

internal class GetShareLinkPasswordOnFailure(
    private val manager: ShareHTTPManager,
    private val callback: ValueCallback<GetShareLinkPasswordResponse>
) {
    suspend operator fun invoke(cause: IOException) {

        LogUtils.debug(manager.TAG, "onFailure Error $cause")
        // Failures go through onSuccess, and callers tell them apart by a non-null errorResponse.
        // The IOException is only logged and never passed on.
        callback.onSuccess(
            GetShareLinkPasswordResponse().apply {
                this.errorResponse =
                    manager.createNewErrorResponseObjectForClientErrorJioTejException(
                        "ErrorGeteLinkPassword"
                    )
            }
        )
    }
}
