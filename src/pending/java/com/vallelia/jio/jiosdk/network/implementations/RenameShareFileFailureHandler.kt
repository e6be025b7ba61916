package com.vallelia.jio.jiosdk.network.implementations

import java.io.IOException
import unnamed.LogUtils
import unnamed.ValueCallback

class RenameShareFileFailureHandler(
    private val manager: ShareHTTPManager,
    private val callback: ValueCallback<RenameShareFileResponse>
) {
    suspend operator fun invoke(error: IOException) {
        LogUtils.debug(manager.TAG, "onFailure Error $error")
        RenameShareFileResponse().apply {
            // A network failure becomes a client-side error named "ErrorRenameShareFile", returned
            // through onSuccess rather than a separate error path.
            this.errorResponse = manager.createNewErrorResponseObjectForClientErrorJioTejException("ErrorRenameShareFile")
            callback.onSuccess(this)
        }
    }
}
