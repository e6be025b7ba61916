/*
 * Reports a successful delete-invite call to the ValueCallback with a new DeleteInviteResponse
 * whose exception carries code "204", not the body that was received.
 */
package com.vallelia.jio.jiosdk.network.implementations

import com.vallelia.jio.jiosdk.exception.JioTejException
import com.vallelia.jio.jiosdk.networkRetrofit.model.DeleteInviteResponse
import unnamed.ValueCallback

internal class DeleteInviteSuccessHandler(private val callback: ValueCallback<DeleteInviteResponse>) {
  suspend operator fun invoke(response: DeleteInviteResponse?) {
    // A null response is skipped here; when one is present, its errorResponse is cleared, but that
    // object is not passed on.
    response?.apply {
      errorResponse = null
    }
    // Completes with a "204" code instead of the received response
    val jioTejException = JioTejException()
    jioTejException.code = "204"
    val deleteInviteResponse = DeleteInviteResponse(jioTejException)
    callback.onSuccess(deleteInviteResponse)
  }
}
