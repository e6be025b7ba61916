/*
 * Handles an IOException during invite validation by logging it and completing the deferred with
 * an empty ValidateInviteResponse.
 */
package com.vallelia.jio.jiosdk.network.implementations

import kotlinx.coroutines.CompletableDeferred

import com.vallelia.jio.jiosdk.networkRetrofit.model.ValidateInviteResponse
import java.io.IOException
import unnamed.Logger2

internal class ValidateInviteFailureHandler(
  private val manager: JioHTTPManager,
  private val callback: CompletableDeferred<ValidateInviteResponse>
) {
  suspend operator fun invoke(e: IOException) {
    Logger2.debug(manager.TAG, "onFailure Error $e")
    val validateInviteResponse = ValidateInviteResponse()
    // The error object comes from the manager under the "ErrorValidateInviteResponse" label.
    validateInviteResponse.errorResponse = manager.createNewErrorResponseObjectForClientErrorJioTejException(
      "ErrorValidateInviteResponse"
    )
    // Completing instead of failing lets the awaiting coroutine read the error from the response.
    callback.complete(validateInviteResponse)
  }
}
