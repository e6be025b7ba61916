/*
 * Delivers a successful universal-link change by clearing any errorResponse on the response and
 * completing the deferred with it. Nothing happens when the response is null.
 */
package com.vallelia.jio.jiosdk.network.implementations

import kotlinx.coroutines.CompletableDeferred


internal class ModifyUniversalLinkCompletion(private val completableDeferred: CompletableDeferred<ModifyUniversalLinkResponse>?) {

    suspend  operator fun invoke(response: ModifyUniversalLinkResponse?) {


        // Clearing errorResponse before completing means a result delivered here never carries a
        // stale error.
        response?.errorResponse = null
        response?.let {
            completableDeferred?.complete(it)
        }
    }
}
