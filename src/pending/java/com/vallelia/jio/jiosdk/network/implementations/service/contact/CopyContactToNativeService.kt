package com.vallelia.jio.jiosdk.network.implementations.service.contact

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import unnamed.ContactsApi
import unnamed.SuspendProvider

class CopyContactToNativeService(
    private val map: Map<*, *>?,
) : SuspendProvider<Any>, KoinComponent {
    val fileApiService: ContactsApi by inject()
    override val identifier: String = "CopyContactToNativeService"

    override suspend fun execute(): Any {
        // Only a String stored under this key becomes the body. Any other type, or a missing key,
        // yields an empty string.
        val reqBody = map?.get("copyContactToNativeRequestBody") as? String ?: ""
        return fileApiService.restoreCopyContacts(reqBody)
    }
}
