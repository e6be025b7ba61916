/*
 * Fetches trashed contacts through the injected contacts API and returns its ApiResult directly,
 * reading no parameters from the map.
 */
package com.vallelia.jio.jiosdk.network.implementations.service.contact

import com.vallelia.jio.jiosdk.http.retrofit.ApiResult
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import unnamed.ContactsApi
import unnamed.SuspendProvider

/**
 * Service responsible to fetch trash contacts
 *
 * @param map
 */
class GetTrashContactService (private val map: Map<*, *>?) : SuspendProvider<Any>,
    KoinComponent {

    val identifier = "GetTrashContactService"

     override suspend fun execute(): ApiResult<*>? {
        return contactApiService.getTrashContacts()
    }

    /**
     * Injected lazily by Koin on first use, so a ContactsApi binding must exist before execute
     * runs.
     */
    val contactApiService: ContactsApi  by inject()
}
