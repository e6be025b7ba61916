/*
 * Sends a public-link update for object keys through the injected ShareApi, using the request body
 * that the caller puts in the map.
 */
package com.vallelia.jio.jiosdk.network.implementations.service

import com.vallelia.jio.jiosdk.http.retrofit.file.PublicLinkForObjectKeysPutRequestBody
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import unnamed.ShareApi
import unnamed.SuspendProvider

class PublicLinkPutRequestService(private val map: Map<*, *>?) : SuspendProvider<Any>,
    KoinComponent {

   val identifier: String = "public_link_put_request_service"

    /**
     * Injection point for the Files APIs.
     */
    val fileApiService: ShareApi by inject()

   override suspend fun execute(): Any? {
        // A null map, a missing key or a value of another type all fall back to a
        // default-constructed body, so the update call is still made.
        val body = (map?.get("publicLinkForObjectKeysPutRequestBody"))
            as? PublicLinkForObjectKeysPutRequestBody
            ?: PublicLinkForObjectKeysPutRequestBody()
        return fileApiService?.updatePublicLinkForObjectKeys(body)
    }

}
