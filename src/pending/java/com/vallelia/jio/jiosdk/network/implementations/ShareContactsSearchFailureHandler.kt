package com.vallelia.jio.jiosdk.network.implementations

import java.io.IOException
import unnamed.LogUtils
import unnamed.ValueCallback

class ShareContactsSearchFailureHandler(
    private val manager: ShareHTTPManager,
    private val callback: ValueCallback<ShareContactsSearchReponse>?
) {
    suspend operator fun invoke(e: IOException) {
        LogUtils.debug(manager.TAG, "onFailure Error $e")
        ShareContactsSearchReponse().apply {
            // IOExceptions become an "ErrorGettingContactShare" client error delivered through
            // onSuccess; a null callback gets nothing.
            this.errorResponse = manager.createNewErrorResponseObjectForClientErrorJioTejException("ErrorGettingContactShare")
            callback?.onSuccess(this)
        }
    }
}
