package com.vallelia.jio.jiosdk.network.implementations.service

import com.vallelia.jio.jiosdk.SharedSessionRequestBody
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import unnamed.ShareApi
import unnamed.SuspendProvider

// Purpose: Get the share session for the given request body; null when no body is supplied.

internal class GetShareSessionService(private val map: Map<*, *>?) : SuspendProvider<Any>,
    KoinComponent {

    val identifier: String = "getShareSessionService"

    val fileApiService: ShareApi by inject()

    override suspend fun execute(): Any? {
        // A value of any other type counts as absent, so execute returns null without calling
        // getShareSession.
        val shareReqBody =
            map?.get("sharedSessionRequestBody") as? SharedSessionRequestBody?
        return shareReqBody?.let { fileApiService.getShareSession(it) }
    }
}
