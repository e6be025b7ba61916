/*
 * Saves notification statuses through the injected NotificationApi, looking up the request body in
 * the constructor's map by a fixed key.
 */
package com.vallelia.jio.jiosdk.network.implementations.service

import com.vallelia.jio.jiosdk.http.retrofit.notification.UpdateNotificationStatusRequestBody
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import unnamed.NotificationApi
import unnamed.SuspendProvider

class UpdateNotificationStatusService(private val map: Map<*, Any?>?) : SuspendProvider<Any?>, KoinComponent {
    val identifier: String
        get() = "UpdateNotificationStatusService"

    val fileApiService: NotificationApi by inject()

    /**
     * Only the body's notifications field is sent, not the body itself. A missing or mistyped
     * entry sends the notifications of a default-constructed body instead.
     */
    override suspend fun execute() =
        fileApiService.saveNotifications(
            (map?.get("updateNotificationStatusRequestBody") as? UpdateNotificationStatusRequestBody
                ?: UpdateNotificationStatusRequestBody()).notifications
        )
}
