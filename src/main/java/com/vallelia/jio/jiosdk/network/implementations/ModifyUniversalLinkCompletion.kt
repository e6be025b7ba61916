package com.vallelia.jio.jiosdk.network.implementations

import unnamed.ValueCallback

internal class ModifyUniversalLinkCompletion(private val completableDeferred: ValueCallback<ModifyUniversalLinkResponse>?) {

    suspend  operator fun invoke(response: ModifyUniversalLinkResponse?) {


        // Cleared so a completed response is never read as failed. A null response delivers
        // nothing.
        response?.errorResponse = null
        response?.let {
            completableDeferred?.onSuccess(it)
        }
    }
}
