/*
 * Clears the error on a contact search response and passes a non-null response to onSuccess; a
 * null response invokes nothing.
 */
package com.vallelia.jio.jiosdk.network.implementations

import unnamed.ValueCallback

internal suspend fun getContactShareResponseHandler(
    reponse: ShareContactsSearchReponse?,
    completableDeferred: ValueCallback<ShareContactsSearchReponse>?
) {
    reponse?.errorResponse = null
    reponse?.let {
        completableDeferred?.onSuccess(it)
    }
}
