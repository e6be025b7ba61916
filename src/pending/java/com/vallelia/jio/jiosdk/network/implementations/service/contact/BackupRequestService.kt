package com.vallelia.jio.jiosdk.network.implementations.service.contact

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import unnamed.ContactsApi
import unnamed.SuspendProvider

class BackupRequestService(
    private val map: Map<*, *>?,
) : SuspendProvider<Any>, KoinComponent {
    val contactApiService: ContactsApi by inject()
    override val identifier: String = "BackupRequestService"

    override suspend fun execute(): Any {
        // A null map, a missing key or a value that is not a String all fall back to an empty
        // string, and the request is still sent.
        val reqBody = map?.get("backupRequestBody") as? String ?: ""
        return contactApiService.createBackup(reqBody)
    }
}
