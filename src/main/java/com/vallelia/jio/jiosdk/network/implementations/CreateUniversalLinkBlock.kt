package com.vallelia.jio.jiosdk.network.implementations

import unnamed.ValueCallback

class CreateUniversalLinkBlock(private val completableDeferred: ValueCallback<CreateUniversalLinkResponse>?) {
    suspend operator fun invoke(result: CreateUniversalLinkResponse?) {
        // The error is cleared first, so receivers treat the result as success.
        result?.errorResponse = null
        result ?: return
        completableDeferred?.onSuccess(result)
    }
}
