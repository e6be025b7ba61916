/*
 * Turns a delete-user server error into a DeleteInviteResponse built from the exception and
 * completes the deferred with it; delete-user reuses the delete-invite response type.
 */
package com.vallelia.jio.jiosdk.network.implementations

import kotlinx.coroutines.CompletableDeferred

import com.vallelia.jio.jiosdk.exception.JioTejException
import com.vallelia.jio.jiosdk.networkRetrofit.NetworkHelper
import com.vallelia.jio.jiosdk.networkRetrofit.model.DeleteInviteResponse
import com.vallelia.jio.jiosdk.networkRetrofit.model.ErrorResponse
import unnamed.Logger2

internal class DeleteUserCompletion(
  private val manager: JioHTTPManager,
  private val callback: CompletableDeferred<DeleteInviteResponse>
) {
  suspend operator fun invoke(e: JioTejException, integer: Int?) {
    val httpResponseErrorResponse: ErrorResponse = NetworkHelper.getErrorResponse(
      e.toString()
    )
    // The log falls back to NetworkHelper.errorMSG when parsing yields no error text.
    val error = httpResponseErrorResponse?.error ?: NetworkHelper.errorMSG
    Logger2.debug(manager.TAG, "ErrorDeleteUserResponse - $error ")
    val deleteUserResponse = DeleteInviteResponse(e)
    // The manager is updated with the parsed error under the "ErrorDeleteUserResponse" label only
    // when a code is given; a null code skips this step.
    integer?.let {
      manager.setValuesToErrorResponse(
        httpResponseErrorResponse,
        "ErrorDeleteUserResponse", it
      )
    }
    callback.complete(deleteUserResponse)
  }
}
