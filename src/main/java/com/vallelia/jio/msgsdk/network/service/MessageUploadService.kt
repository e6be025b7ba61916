/*
 * Sends a message backup through the injected messages API. The request body and device id are
 * pulled from the parameter map and passed in that order.
 */
package com.vallelia.jio.msgsdk.network.service

import unnamed.SuspendProvider
import unnamed.MessagesApi
import com.vallelia.jio.msgsdk.network.retrofit.message.UploadMessageRequestBody
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class MessageUploadService(private val map: Map<*, *>?) : SuspendProvider<Any>,
    KoinComponent {
    val inviteApiService: MessagesApi by inject()
    val identifier = "message_upload_service"
    override suspend fun execute(): Any? {
        // If the entry is missing or is not an UploadMessageRequestBody, this stays null, and null
        // is what backupMessages receives.
        val uploadMessageRequestBody =
            map?.get("uploadMessageRequestBody") as? UploadMessageRequestBody
        // The device id is stored under the "header" key and defaults to an empty string.
        val deviceId = map?.get("header") as? String ?: ""

        return inviteApiService.backupMessages(deviceId, uploadMessageRequestBody)
    }
}
