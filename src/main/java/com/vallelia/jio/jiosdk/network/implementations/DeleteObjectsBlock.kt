package com.vallelia.jio.jiosdk.network.implementations

import unnamed.ValueCallback

class DeleteObjectsBlock(private val completableDeferred: ValueCallback<DeleteObjectsResponse>?) {
    suspend operator fun invoke(response: DeleteObjectsResponse?) {
        // A null response ends here, and no callback is made.
        response?.errorResponse = null
        response ?: return
        completableDeferred?.onSuccess(response)
    }
}
