package com.vallelia.jio.jiosdk.network.implementations

import com.vallelia.jio.jiosdk.networkRetrofit.model.SelfCareRedirectionResponse
import java.io.IOException
import kotlinx.coroutines.CompletableDeferred
import unnamed.LogUtils

class SelfCareErrorHandler(
    private val manager: JioHTTPManager,
    private val callback: CompletableDeferred<SelfCareRedirectionResponse>
) {
    /**
     * Completes the self-care redirection request with an empty result holding a client-side
     * error, since an IOException carries no server body.
     */
    suspend operator fun invoke(c: IOException) {
        LogUtils.debug(manager.TAG, "onFailure Error $c")
        val data = SelfCareRedirectionResponse()
        data.errorResponse =
            manager.createNewErrorResponseObjectForClientErrorJioTejException("ErrorFetchStorage")
        callback.complete(data)
    }
}
