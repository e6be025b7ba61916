/*
 * Uploads analytic events through the injected AuthApi, reading a typed request body from the map
 * passed at construction.
 */
package com.vallelia.jio.jiosdk.network.implementations.service

import com.vallelia.jio.jiosdk.http.retrofit.ApiResult
import com.vallelia.jio.jiosdk.http.retrofit.auth.UploadAnalyticEventsPostRequestBody
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import unnamed.AuthApi
import unnamed.SuspendProvider

class UploadAnalyticEventsService(private val map: Map<*, Any?>?) : SuspendProvider<Any?>, KoinComponent {
    val identifier: String
        get() = "upload_analytic_events_service"
    val authBaseApiService: AuthApi by inject()

    override suspend fun execute(): ApiResult<*>? {
        // Nothing is sent and null is returned when the map is null, the entry is missing or it
        // has another type, since no default body is built. Only the body's jsonObject is passed
        // on.
        return (map?.get("uploadAnalyticEventsPostRequestBody") as? UploadAnalyticEventsPostRequestBody)?.let {
            authBaseApiService.uploadAnalyticEvents(
                it.jsonObject
            )
        }
    }
}
