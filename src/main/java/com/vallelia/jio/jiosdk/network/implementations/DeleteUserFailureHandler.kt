/*
 * Handles an IOException on a delete-user call: it logs the failure and completes the deferred
 * with an empty DeleteInviteResponse.
 */
package com.vallelia.jio.jiosdk.network.implementations

import kotlinx.coroutines.CompletableDeferred

import com.vallelia.jio.jiosdk.networkRetrofit.model.DeleteInviteResponse
import java.io.IOException
import unnamed.Logger2

internal class DeleteUserFailureHandler(
  private val manager: JioHTTPManager,
  private val callback: CompletableDeferred<DeleteInviteResponse>
) {
  suspend operator fun invoke(e: IOException) {
    Logger2.debug(manager.TAG, "onFailure Error $e")
    val deleteUserResponse = DeleteInviteResponse()
    // The error object comes from the manager under the "ErrorDeleteUserResponse" label.
    deleteUserResponse.errorResponse = manager.createNewErrorResponseObjectForClientErrorJioTejException(
      "ErrorDeleteUserResponse"
    )
    // The error is delivered as a value, not thrown.
    callback.complete(deleteUserResponse)
  }

}
