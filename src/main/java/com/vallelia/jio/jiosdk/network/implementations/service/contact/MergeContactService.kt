/*
 * Passes a string taken from the supplied map to the contacts API's backupContacts and returns
 * that call's result.
 */
package com.vallelia.jio.jiosdk.network.implementations.service.contact

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import unnamed.ContactsApi
import unnamed.SuspendProvider

class MergeContactService(private val map: Map<*, *>?) : KoinComponent, SuspendProvider<Any> {
    val identifier = "MergeContactService"
    val contactApiService: ContactsApi by inject()

    override suspend fun execute(): Any? {
        // A null map, an absent key or a non-string value yields an empty string rather than null.
        val mergeRequestBody =  map?.get("mergeContactRequestBody") as? String ?: ""
        return contactApiService.backupContacts(mergeRequestBody)
    }
}
