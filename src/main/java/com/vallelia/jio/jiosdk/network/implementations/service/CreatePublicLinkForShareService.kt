/*
 * Runs one share-API call through SuspendProvider: execute reads the request body from the
 * constructor map and hands it to the injected ShareApi's createPublicLink, returning that call's
 * ApiResult.
 */
package com.vallelia.jio.jiosdk.network.implementations.service

import com.vallelia.jio.jiosdk.CreatePublicLinkRequestBody
import com.vallelia.jio.jiosdk.http.retrofit.ApiResult
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import unnamed.ShareApi
import unnamed.SuspendProvider

class CreatePublicLinkForShareService(private val map: Map<*, *>?) :
    SuspendProvider<ApiResult<*>?>, KoinComponent {
    override suspend fun execute(): ApiResult<*>? {
        // A null map, a missing key or a value of another type falls back to a default
        // CreatePublicLinkRequestBody, so the request is still sent.
        return fileApiService?.createPublicLink(map?.get("createPublicLinkRequestBody") as? CreatePublicLinkRequestBody
            ?: CreatePublicLinkRequestBody())

    }

    val fileApiService: ShareApi by inject()
    val identifier: String = "createPublicLinkForShareService"
}
