package com.vallelia.jio.jiosdk.network.implementations

import java.io.IOException
import unnamed.LogUtils
import unnamed.ValueCallback

class GetShareSessionOnFailure(
    private val manager: ShareHTTPManager,
    private val callback: ValueCallback<GetShareSessionResponse>
) {
    suspend operator fun invoke(cause: IOException) {

        LogUtils.debug(manager.TAG, "onFailure Error $cause")
        // The callback is non-null here, so every transport failure reaches it through onSuccess,
        // carrying a client errorResponse.
        callback.onSuccess(
            GetShareSessionResponse().apply {
                this.errorResponse =
                    manager.createNewErrorResponseObjectForClientErrorJioTejException(
                        "ErrorGetShareSession"
                    )
            }
        )
    }
}
