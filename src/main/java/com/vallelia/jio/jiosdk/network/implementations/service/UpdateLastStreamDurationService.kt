/*
 * Forwards a stream-duration update to the injected ShareApi, reading the request body from the
 * constructor's map under a fixed key.
 */
package com.vallelia.jio.jiosdk.network.implementations.service

import com.vallelia.jio.jiosdk.http.retrofit.file.UpdateLastStreamDurationRequestBody
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import unnamed.SuspendProvider
import unnamed.ShareApi

class UpdateLastStreamDurationService(private val map: Map<*, Any?>?) : SuspendProvider<Any?>, KoinComponent {
    val identifier: String
        get() = "UpdateLastStreamDurationService"

    val fileApiService: ShareApi by inject()

    /**
     * An absent or mistyped entry, or a null map, becomes a default body instead of skipping the
     * request.
     */
    override suspend fun execute() =
        fileApiService.updateStreamDuration(
            map?.get("updateLastStreamDurationRequestBody") as? UpdateLastStreamDurationRequestBody
                ?: UpdateLastStreamDurationRequestBody()
        )
}
