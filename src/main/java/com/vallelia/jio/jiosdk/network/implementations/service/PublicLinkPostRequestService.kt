/*
 * Creates public links for object keys by passing a request body from the map to the injected
 * ShareApi and returning its ApiResult.
 */
package com.vallelia.jio.jiosdk.network.implementations.service

import com.vallelia.jio.jiosdk.http.retrofit.ApiResult
import com.vallelia.jio.jiosdk.http.retrofit.file.PublicLinkForObjectKeysPostRequestBody
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import unnamed.ShareApi
import unnamed.SuspendProvider

class PublicLinkPostRequestService(private val map: Map<*, *>?) : SuspendProvider<Any>, KoinComponent {
    val identifier: String = "public_link_post_request_service"

    val fileApiService: ShareApi by inject()

    override suspend fun execute(): ApiResult<*>? {
        // A missing or wrongly typed body is replaced by a default-constructed request, so a call
        // is always made, unlike the batch update services.
        val request =
            (map?.get("publicLinkForObjectKeysPostRequestBody") as? PublicLinkForObjectKeysPostRequestBody)
                ?: PublicLinkForObjectKeysPostRequestBody()

        return fileApiService?.createPublicLinkForObjectKeys(request)
    }
}
