package com.vallelia.jio.jioboardsdk.network.implementations.service

import com.vallelia.jio.jioboardsdk.network.retrofit.boardapi.SharePublicLinkRequestBody
import com.vallelia.jio.jiosdk.http.retrofit.ApiResult
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import unnamed.BoardService2
import unnamed.SuspendProvider

class SharePublicLinkService(
    map: Map<*, *>?
) : SuspendProvider<Any>, KoinComponent {
    val identifier: String = "SharePublicLink"
    private val map = map
    override suspend fun execute(): ApiResult? {
        val raw: Any? = map?.get("sharePublicLinkRequestBody")
        // A missing key or a value of another type falls back to a default body, so the request is
        // still sent.
        val body = raw as? SharePublicLinkRequestBody ?: SharePublicLinkRequestBody()
        return fileApiService?.sharePublicLink(body)
    }

    /**
     * Koin resolves this lazily on first access.
     */
    val fileApiService: BoardService2 by inject()
}
