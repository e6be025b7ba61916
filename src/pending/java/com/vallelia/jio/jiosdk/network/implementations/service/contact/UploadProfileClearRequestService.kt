package com.vallelia.jio.jiosdk.network.implementations.service.contact

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import unnamed.ContactsApi
import unnamed.SuspendProvider

class UploadProfileClearRequestService(private val map: Map<*, *>?) : SuspendProvider<Any>, KoinComponent {

    val contactApiService: ContactsApi by inject()

    val identifier: String = "UploadProfileClearRequestService"

    override suspend fun execute(): Any {
        // A null map, a missing key or a non-String value all give null here, so updateBackupPhoto
        // then receives an empty string.
        val request = map?.get("uploadProfileClearRequestBody") as? String
        return contactApiService.updateBackupPhoto(request ?: "")
    }

}
