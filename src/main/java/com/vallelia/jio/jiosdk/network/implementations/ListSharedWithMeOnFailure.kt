/*
 * Turns an IOException from listing shared-with-me items into a PaginatedAPIResponse result that
 * carries a client error built by the manager. It writes no log and does nothing when callback is
 * null.
 */
package com.vallelia.jio.jiosdk.network.implementations

import kotlinx.coroutines.CompletableDeferred

import java.io.IOException
import com.vallelia.jio.jiosdk.manager.PaginatedAPIResponse

internal class ListSharedWithMeOnFailure(
    private val manager: ShareHTTPManager,
    private val callback: CompletableDeferred<PaginatedAPIResponse>?
) {
    suspend operator fun invoke(cause: IOException) {

        callback?.complete(
            PaginatedAPIResponse().apply {
                // The fetch handler passes the same key, so both failures produce errors built
                // from identical input.
                this.errorResponse =
                    manager.createNewErrorResponseObjectForClientErrorJioTejException(
                        "ErrorFetchingSharedWithMe"
                    )
            }
        )
    }
}
