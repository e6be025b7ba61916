package com.vallelia.jio.jiosdk.network.implementations

import unnamed.ValueCallback

class CreatePublicLinkForShareBlock(private val completableDeferred: ValueCallback<CreatePublicLinkResponse>?) {
    suspend operator fun invoke(result: CreatePublicLinkResponse?) {
        // A null result returns silently and the callback is never invoked.
        result?.errorResponse = null
        result ?: return
        completableDeferred?.onSuccess(result)
    }
}
