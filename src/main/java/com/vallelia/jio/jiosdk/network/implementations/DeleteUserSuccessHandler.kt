/*
 * Reports a successful delete-user call to the ValueCallback with a new DeleteInviteResponse whose
 * exception has code "204", replacing the received body.
 */
package com.vallelia.jio.jiosdk.network.implementations

import com.vallelia.jio.jiosdk.exception.JioTejException
import com.vallelia.jio.jiosdk.networkRetrofit.model.DeleteInviteResponse
import unnamed.ValueCallback

internal class DeleteUserSuccessHandler(private val callback: ValueCallback<DeleteInviteResponse>) {
  suspend operator fun invoke(response: DeleteInviteResponse?) {
    // A null response is skipped; a non-null one has its errorResponse cleared, but it is not
    // forwarded.
    response?.apply {
      errorResponse = null
    }
    // Completes with a "204" code instead of the received response
    val jioTejException = JioTejException()
    jioTejException.code = "204"
    val deleteUserResponse = DeleteInviteResponse(jioTejException)
    callback.onSuccess(deleteUserResponse)
  }
}
