/*
 * Passes the string stored under "UpdateCopyContactMappingBody" to the contacts API's
 * addDeviceMapping and returns that call's result.
 */
package com.vallelia.jio.jiosdk.network.implementations.service.contact

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import unnamed.ContactsApi
import unnamed.SuspendProvider

class UpdateCopyContactMappingService(private val map: Map<*, *>?) : KoinComponent, SuspendProvider<Any> {

    val identifier = "updateCopyContactMappingService"

    private val contactApiService: ContactsApi by inject()

    override suspend fun execute(): Any? {
        // The key is case-sensitive. A null map, an absent key or a non-string value sends an
        // empty string.
        val body = map?.get("UpdateCopyContactMappingBody") as? String ?: ""
        return contactApiService.addDeviceMapping(body)
    }
}
