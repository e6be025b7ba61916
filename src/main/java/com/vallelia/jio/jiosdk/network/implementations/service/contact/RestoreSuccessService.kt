/*
 * Sends the string stored under "restoreSuccessBody" to the contacts API's
 * saveRestoreDeviceMapping and returns its result.
 */
package com.vallelia.jio.jiosdk.network.implementations.service.contact

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import unnamed.ContactsApi
import unnamed.SuspendProvider

class RestoreSuccessService(private val map: Map<*, *>?) : KoinComponent, SuspendProvider<Any> {

    val identifier = "RestoreSucessService"

    val contactApiService: ContactsApi by inject()

    override suspend fun execute(): Any? {
        // A null map, an absent key or a non-string value sends an empty string.
        val payload = map?.get("restoreSuccessBody") as? String ?: ""
        return contactApiService.saveRestoreDeviceMapping(payload)
    }
}
