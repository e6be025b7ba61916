/*
 * Turns a delete-invite server error into a DeleteInviteResponse wrapping the exception and
 * completes the deferred with it, so the awaiting coroutine gets an error value rather than a
 * thrown exception.
 */
package com.vallelia.jio.jiosdk.network.implementations

import kotlinx.coroutines.CompletableDeferred

import com.vallelia.jio.jiosdk.exception.JioTejException
import com.vallelia.jio.jiosdk.networkRetrofit.NetworkHelper
import com.vallelia.jio.jiosdk.networkRetrofit.model.DeleteInviteResponse
import com.vallelia.jio.jiosdk.networkRetrofit.model.ErrorResponse
import unnamed.Logger2

internal class DeleteInviteCompletion(
  private val manager: JioHTTPManager,
  private val callback: CompletableDeferred<DeleteInviteResponse>
) {
  suspend operator fun invoke(e: JioTejException, integer: Int?) {
    val errorResponse: ErrorResponse = NetworkHelper.getErrorResponse(
      e.toString()
    )
    // The log falls back to NetworkHelper.errorMSG when the parsed response has no error text.
    val error = errorResponse?.error ?: NetworkHelper.errorMSG
    Logger2.debug(manager.TAG, "ErrorDeleteInviteResponse - $error ")
    val deleteInviteResponse = DeleteInviteResponse(e)
    // The manager is updated only when a code is given; with null it is skipped, but the deferred
    // still completes.
    integer?.let {
      manager.setValuesToErrorResponse(
        errorResponse, "ErrorDeleteInviteResponse", it
      )
    }
    callback.complete(deleteInviteResponse)
  }
}
