/*
 * Turns an IOException while fetching shared-with-me items into a PaginatedAPIResponse result. Its
 * errorResponse is a client error built by the manager, and this handler logs nothing.
 */
package com.vallelia.jio.jiosdk.network.implementations

import kotlinx.coroutines.CompletableDeferred

import java.io.IOException
import com.vallelia.jio.jiosdk.manager.PaginatedAPIResponse

class FetchSharedWithMeOnFailure(
    private val manager: ShareHTTPManager,
    private val callback: CompletableDeferred<PaginatedAPIResponse>?
) {
    suspend operator fun invoke(cause: IOException) {
        callback?.complete(
            PaginatedAPIResponse().apply {
                // The list handler uses this same key string, so the two failures carry the same
                // label.
                this.errorResponse =
                    manager.createNewErrorResponseObjectForClientErrorJioTejException(
                        "ErrorFetchingSharedWithMe"
                    )
            }
        )
    }
}
