package com.vallelia.jio.jiosdk.network.implementations

import okhttp3.ResponseBody
import unnamed.ValueCallback

class RenameShareFileSuccessHandler(
    private val callback: ValueCallback<RenameShareFileResponse>
) {
    suspend operator fun invoke(response: ResponseBody?) {
        RenameShareFileResponse().apply {
            // A null errorResponse marks success for the receiver of onSuccess.
            this.errorResponse = null
            callback.onSuccess(this)
        }
    }
}
