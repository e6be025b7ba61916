/*
 * Updates notification statuses through the injected NotificationApi. Only the notifications list
 * is sent, taken from a request body in the caller's map.
 */
package com.vallelia.jio.jiosdk.network.implementations.service

import com.vallelia.jio.jiosdk.http.retrofit.notification.UpdateNotificationStatusRequestBody
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import unnamed.NotificationApi
import unnamed.SuspendProvider

class PushNotificationStatusService(
    private val map: Map<*, *>?
) : SuspendProvider<Any>, KoinComponent {

   val identifier: String = "PushNotificationStatusService"

    /**
     * Injection point for the notification APIs.
     */
    val fileApiService: NotificationApi by inject()

   override suspend fun execute(): Any? {
        // If the map is null, or the entry is missing or not an
        // UpdateNotificationStatusRequestBody, a default-constructed body is used and its
        // notifications are sent.
        val body = (map?.get("pushNotificationStatusRequestBody"))
            as? UpdateNotificationStatusRequestBody ?: UpdateNotificationStatusRequestBody()
        return fileApiService?.updateNotifications(body.notifications)
    }

}
