package com.vallelia.jio.jiosdk.network.implementations

import com.vallelia.jio.jiosdk.networkRetrofit.model.EmailValidatedResponse
import java.io.IOException
import unnamed.Logger2
import unnamed.ValueCallback

internal class EmailValidateFailureHandler(
  private val manager: JioHTTPManager,
  private val callback: ValueCallback<EmailValidatedResponse>
) {
  suspend operator fun invoke(e: IOException) {
    Logger2.debug(manager.TAG, "onFailure Error $e")
    val memberDetailsResponse = EmailValidatedResponse()
    memberDetailsResponse.errorResponse = manager.createNewErrorResponseObjectForClientErrorJioTejException(
      "ErrorMemberDetailsResponse"
    )
    // The I/O failure is delivered through onSuccess, so callers must check errorResponse rather
    // than wait for a separate failure path.
    callback.onSuccess(memberDetailsResponse)
  }
}
