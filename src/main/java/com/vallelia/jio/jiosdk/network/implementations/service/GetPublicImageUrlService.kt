/*
 * Posts a public-image request body taken from the caller's map through the injected ShareApi and
 * returns the raw result.
 */
package com.vallelia.jio.jiosdk.network.implementations.service

import com.vallelia.jio.jiosdk.http.retrofit.file.PublicImagePostRequestBody
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import unnamed.ShareApi
import unnamed.SuspendProvider

// Purpose: Get the Url of the public image share

internal class GetPublicImageUrlService(private val map: Map<*, *>?) : SuspendProvider<Any>,
    KoinComponent {

    val identifier: String = "get_public_image_url_service"

    val fileApiService: ShareApi by inject()

    override suspend fun execute(): Any? {
        // A missing key, a null map or a wrong type all yield a default-constructed body, so the
        // post never receives null.
        val publicImageRequest = map?.get("publicImagePostRequestBody") as? PublicImagePostRequestBody?
            ?: PublicImagePostRequestBody()
        return fileApiService.postPublicImage(publicImageRequest)
    }
}
