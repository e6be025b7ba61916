package com.vallelia.jio.jiosdk.network.implementations.service.contact

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import unnamed.ContactsApi
import unnamed.SuspendProvider

class UploadProfileRequestService(private val map: Map<*, *>?) : SuspendProvider<Any>, KoinComponent {

    val contactApiService: ContactsApi by inject()

    val identifier: String = "UploadProfileRequestService"

    override suspend fun execute(): Any {
        // A null map, a missing uploadProfileRequestBody key or a non-String value falls back to
        // an empty string for backupContactsPhoto.
        val request = map?.get("uploadProfileRequestBody") as? String
        return contactApiService.backupContactsPhoto(request ?: "")
    }

}
