package com.vallelia.jio.jiosdk.network.implementations

import java.io.IOException
import com.vallelia.jio.jiosdk.manager.PaginatedAPIResponse
import unnamed.ValueCallback

internal class ListSharedWithMeOnFailure(
    private val manager: ShareHTTPManager,
    private val callback: ValueCallback<PaginatedAPIResponse>?
) {
    suspend operator fun invoke(cause: IOException) {

        // Nothing is logged here. The IOException is replaced by a client error under this key,
        // and a null callback drops it.
        callback?.onSuccess(
            PaginatedAPIResponse().apply {
                this.errorResponse =
                    manager.createNewErrorResponseObjectForClientErrorJioTejException(
                        "ErrorFetchingSharedWithMe"
                    )
            }
        )
    }
}
