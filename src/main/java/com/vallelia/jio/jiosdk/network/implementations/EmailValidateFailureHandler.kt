/*
 * Handles an IOException during email validation by logging it and completing the deferred with an
 * empty EmailValidatedResponse.
 */
package com.vallelia.jio.jiosdk.network.implementations

import kotlinx.coroutines.CompletableDeferred

import com.vallelia.jio.jiosdk.networkRetrofit.model.EmailValidatedResponse
import java.io.IOException
import unnamed.Logger2

internal class EmailValidateFailureHandler(
  private val manager: JioHTTPManager,
  private val callback: CompletableDeferred<EmailValidatedResponse>
) {
  suspend operator fun invoke(e: IOException) {
    Logger2.debug(manager.TAG, "onFailure Error $e")
    val memberDetailsResponse = EmailValidatedResponse()
    // The error object comes from the manager under the label "ErrorMemberDetailsResponse".
    memberDetailsResponse.errorResponse = manager.createNewErrorResponseObjectForClientErrorJioTejException(
      "ErrorMemberDetailsResponse"
    )
    // Completing instead of failing lets the awaiting coroutine read the error from the response.
    callback.complete(memberDetailsResponse)
  }
}
