/*
 * Sends a mark-notifications-seen call through the injected NotificationApi. The request body
 * comes from an optional map given at construction, and that map is read again on every execute.
 */
package com.vallelia.jio.jiosdk.network.implementations.service

import com.vallelia.jio.jiosdk.http.retrofit.ApiResult
import com.vallelia.jio.jiosdk.http.retrofit.notification.UpdateLastNotificationSeenTimeRequestBody
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import unnamed.NotificationApi
import unnamed.SuspendProvider

class UpdateLastNotificationSeenTimeService(private val map: Map<*, Any?>?) : SuspendProvider<Any?>, KoinComponent {
    val identifier: String
        get() = "UpdateLastNotiSeentimeService"

    /**
     * Koin's inject is lazy, so the API is first resolved when execute runs.
     */
    val fileApiService: NotificationApi by inject()

    override suspend fun execute(): ApiResult<*>? {
        // A null map, a missing key or a value of another type falls back to a default-constructed
        // body, so the call is always made.
        val requestBody = map?.get("updateLastNotificationSeenTimeRequestBody") as? UpdateLastNotificationSeenTimeRequestBody
            ?: UpdateLastNotificationSeenTimeRequestBody()

        return fileApiService.markNotificationsSeen(
            requestBody
        )
    }
}
