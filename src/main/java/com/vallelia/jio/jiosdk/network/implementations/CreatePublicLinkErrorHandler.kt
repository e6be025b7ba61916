package com.vallelia.jio.jiosdk.network.implementations

import kotlinx.coroutines.CompletableDeferred

import com.vallelia.jio.jiosdk.exception.JioTejException
import unnamed.LogUtils

class CreatePublicLinkErrorHandler(
    private val manager: ShareHTTPManager,
    private val callback: CompletableDeferred<CreatePublicLinkResponse>?
) {
    suspend operator fun invoke(error: JioTejException, statusCode: Int?) {
        LogUtils.debug(manager.TAG, "ErrorMakingPublicSharedLink - ${error.error} ")
        CreatePublicLinkResponse().apply {
            this.errorResponse = error
            // As on the failure path, complete carries the error, and nothing is sent when the
            // callback is null.
            callback?.let { this.let(it::complete) }
        }
    }
}
