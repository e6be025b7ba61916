/*
 * Handles an IOException on a delete-invite call by logging it and completing the deferred with an
 * empty DeleteInviteResponse.
 */
package com.vallelia.jio.jiosdk.network.implementations

import kotlinx.coroutines.CompletableDeferred

import com.vallelia.jio.jiosdk.networkRetrofit.model.DeleteInviteResponse
import java.io.IOException
import unnamed.Logger2

internal class DeleteInviteFailureHandler(
  private val manager: JioHTTPManager,
  private val callback: CompletableDeferred<DeleteInviteResponse>
) {
  suspend operator fun invoke(e: IOException) {
    Logger2.debug(manager.TAG, "onFailure Error $e")
    val deleteInviteResponse = DeleteInviteResponse()
    // The error object comes from the manager under the "ErrorDeleteInviteResponse" label.
    deleteInviteResponse.errorResponse = manager.createNewErrorResponseObjectForClientErrorJioTejException(
      "ErrorDeleteInviteResponse"
    )
    // The deferred is completed, not failed, so callers read the error from the response.
    callback.complete(deleteInviteResponse)
  }
}
